/*
 * Logs a sales agent in. onCreate goes straight to HomeActivity when PrefManager already records a
 * login; otherwise it wires the buttons and prefills the number from a "mobile" extra.
 * validateLogin checks the fields locally and posts them to the authenticate endpoint through
 * VollyClient. On a status_code of "1" it stores the login status, number, name and email in
 * PrefManager before opening home. The sign-up and forgot-password buttons open OTPActivity and
 * tell it the purpose in the "From" extra.
 */
package com.dalvatec.tmrsales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.httputils.VollyClient;
import com.dalvatec.tmrsales.interfaces.HttpResponseListener;
import com.dalvatec.tmrsales.utils.ConstantsFile;
import com.dalvatec.tmrsales.utils.NetworkConnectivity;
import com.dalvatec.tmrsales.utils.PrefManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: logs an agent in with mobile number and password, and opens the OTP screen for
 * signing up or resetting the password.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_mobilenumber, et_password;
    private PrefManager prefManager;
    private ProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(getApplicationContext());
        // an earlier login goes straight to the home page
        if (prefManager.isLogin()) {
            openHome();
            // Returning here skips setContentView, so the fields and listeners are never set up on
            // this path.
            return;
        }
        setContentView(R.layout.activity_login);

        et_mobilenumber = findViewById(R.id.et_mobilenumber);
        et_password = findViewById(R.id.et_password);

        //getting passed values from intent
        Bundle extras = getIntent().getExtras();
        // Lets the screen that started this one prefill the number; the text is used as given.
        if (extras != null && extras.getString("mobile") != null) {
            et_mobilenumber.setText(extras.getString("mobile"));
        }

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateLogin();
            }
        });
        findViewById(R.id.SignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOTP(OTPActivity.FOR_REGISTRATION);
            }
        });
        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOTP(OTPActivity.FOR_PASSWORD_RESET);
            }
        });
    }

    /**
     * Starts OTPActivity with purpose in the "From" extra, which verifyOTP reads to choose the
     * next screen; this activity stays open underneath.
     */
    private void openOTP(String purpose) {
        Intent i = new Intent(LoginActivity.this, OTPActivity.class);
        i.putExtra("From", purpose);
        startActivity(i);
    }

    /**
     * finish() removes the login screen, so Back from home does not return to it.
     */
    private void openHome() {
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * The number is trimmed but the password is sent exactly as typed, so leading or trailing
     * spaces count. Checks run in order, stop at the first empty field and focus it.
     */
    private void validateLogin() {
        final String mobile = et_mobilenumber.getText().toString().trim();
        String password = et_password.getText().toString();

        if (mobile.isEmpty()) {
            Toast.makeText(getApplicationContext(), getText(R.string.phone_number_validation), Toast.LENGTH_SHORT).show();
            et_mobilenumber.requestFocus();
        } else if (password.isEmpty()) {
            Toast.makeText(getApplicationContext(), getText(R.string.password_validation), Toast.LENGTH_SHORT).show();
            et_password.requestFocus();
        } else {
            //first check for internet connectivity
            if (!NetworkConnectivity.isInternetConnected(getApplicationContext(), true)) {
                // No dialog has been shown yet, so returning here leaves nothing to dismiss.
                return;
            }
            // Both callbacks dismiss this dialog first, so it closes whether the server answers or
            // the request fails.
            myProgressDialog = ProgressDialog.show(LoginActivity.this, "", getText(R.string.please_wait), true);

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", mobile);
            params.put("password", password);

            VollyClient vollyClient = new VollyClient(LoginActivity.this);
            vollyClient.setHttpResponseListener(new HttpResponseListener() {
                @Override
                public void onHttpResponse(JSONObject response) {
                    myProgressDialog.dismiss();
                    try {
                        // A missing status_code, or a missing msg on refusal, throws
                        // JSONException, which is only printed. The dialog is already gone and the
                        // user stays here with no message. optString stores an empty string for an
                        // absent name or email.
                        if (response.getString("status_code").equals("1")) {
                            prefManager.setLoginStatus(true);
                            // The trimmed number as typed is saved, not a value from the response.
                            prefManager.setMobileNumber(mobile);
                            prefManager.setFullName(response.optString("name"));
                            prefManager.setEmail(response.optString("email"));
                            openHome();
                        } else {
                            Toast.makeText(getApplicationContext(), response.get("msg").toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(String err_msg) {
                    myProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), err_msg, Toast.LENGTH_SHORT).show();
                }
            });
            vollyClient.sendRequest(ConstantsFile.authenticate, params);
        }
    }
}
