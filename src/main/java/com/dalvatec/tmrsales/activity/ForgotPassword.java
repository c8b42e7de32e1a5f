/*
 * Lets a user set a new password for a mobile number and sends it to the reset endpoint as a JSON
 * body through the shared Volley queue. onCreate binds the views via initView and pre-fills and
 * locks the mobile field when a "mobile" extra arrives. It then wires the submit button. The
 * button checks the two password fields and connectivity, opens a progress dialog, and calls
 * processResetPasswordRequest, whose listeners dismiss that dialog. Success, the toolbar back icon
 * and the system back key each open LoginActivity and finish this screen.
 */
package com.dalvatec.tmrsales.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.httputils.VollyClient;
import com.dalvatec.tmrsales.utils.NetworkConnectivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {

    private static final String TAG = ForgotPassword.class.getSimpleName();
    private EditText et_mobilenumber, et_password, et_confirm_password;
    private Button register_password;
    /**
     * Holds the bare number from the extra, or the typed text once processResetPasswordRequest
     * fills it in.
     */
    private String mobile_number;
    private ProgressDialog myProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        initView();

        //getting passed values from intent
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mobile_number = extras.getString("mobile");
           // Shown with the "+91" prefix; processResetPasswordRequest strips it again before
           // sending.
           et_mobilenumber.setText("+91"+mobile_number);
            et_mobilenumber.setFocusable(false);
        }

        onClickListeners();

    }

    private void onClickListeners() {

        register_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password_str = et_password.getText().toString().trim();
                String confirm_password = et_confirm_password.getText().toString().trim();

                // Checks run in order (password empty, confirmation empty, mismatch, fewer than 8
                // characters) and only the first failure is shown.
                if(password_str.equals("")){
                    Toast.makeText(getApplicationContext(),getText(R.string.password_validation),Toast.LENGTH_SHORT).show();
                }  else if(confirm_password.equals("")){
                    Toast.makeText(getApplicationContext(),getText(R.string.confirm_password_validation),Toast.LENGTH_SHORT).show();

                } else if(!password_str.equals(confirm_password)){
                    Toast.makeText(getApplicationContext(), getText(R.string.passwords_not_matching) ,Toast.LENGTH_SHORT).show();

                } else if(password_str.length() < 8){
                    Toast.makeText(getApplicationContext(), R.string.password_length_validation ,Toast.LENGTH_SHORT).show();

                }
                else {
                    //first check for internet connectivity
                    if (!NetworkConnectivity.isInternetConnected(getApplicationContext(), true)){
                        return;
                    }
                    // The dialog opens only after every check passes and connectivity is
                    // confirmed; both Volley listeners close it.
                    myProgressDialog = ProgressDialog.show(ForgotPassword.this, "", getText(R.string.please_wait), true);

                    //Sending the new password to the server
                   processResetPasswordRequest(password_str);
                }

            }
        });

    }

    // send password reset request to server
    private void processResetPasswordRequest(String password) {

        // The two entries become the JSON request body.
        final HashMap<String, String> childParams = new HashMap<String, String>();
        // Opened without the "mobile" extra, the number is the one typed in.
        if (mobile_number == null) {
            mobile_number = et_mobilenumber.getText().toString().trim();
        }
        // Strips the prefix so the server gets the bare number; "+919876543210" is sent as
        // "9876543210", and a number from the extra passes unchanged.
        String mobileN = mobile_number;
        if(mobile_number.startsWith("+91")){
            mobileN = mobile_number.replace("+91","");
        }
        childParams.put("mobile_number", mobileN);
        childParams.put("password", password);

        JSONObject jsonObject = new JSONObject(childParams);

        // With a non-null body, this JsonObjectRequest constructor sends a POST.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest("https://www.agency-portal.example/sales/api/resetPassword.php",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Dismissed before parsing so the dialog closes even if reading the
                            // response throws.
                            myProgressDialog.dismiss(); // dismissing loader

                            JSONObject ob = new JSONObject(response.toString());
                            //Reading status and returned message from Server
                            if (ob.getString("status_code").equals("1")) {
                                Toast.makeText(getApplicationContext(), ob.get("msg").toString(), Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
                                // Passes mobile_number as held: the bare extra, or the typed text
                                // including any "+91".
                                i.putExtra("mobile", mobile_number);

                                //Starting a New Activity
                                startActivity(i);
                                finish();
                            } else {

                                Toast.makeText(getApplicationContext(), ob.get("msg").toString(), Toast.LENGTH_SHORT).show();
                            }

                            // Logs the response with an indent of 4 after the status has been
                            // handled.
                            VolleyLog.v("Response:%n %s", response.toString(4));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                myProgressDialog.dismiss();
                Log.d(TAG, error.toString());
                VolleyLog.e("Error: ", error.getMessage());
            }
        });
        // Sets an initial timeout of 0 ms and keeps Volley's default retry count and backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        RequestQueue requestQueue = VollyClient.getRequestQueue(this);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Binds the form views and sets up the custom toolbar, whose back icon behaves like the system
     * back key.
     */
    private void initView() {
        register_password = findViewById(R.id.register_password);
        et_mobilenumber = findViewById(R.id.et_mobilenumber);
        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);

        ImageView menuBack = findViewById(R.id.menu_back);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getText(R.string.resetpassword));
        menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Starting a New Activity
                Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
    }


    /**
     * Back always opens a fresh LoginActivity and closes this screen, whatever screen came before
     * it.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
        startActivity(i);
        finish();
    }
}
