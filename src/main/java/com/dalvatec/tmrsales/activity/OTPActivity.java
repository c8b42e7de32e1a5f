/*
 * Verifies a number by SMS code. sendOTP validates the typed number, asks the server to send a
 * code and keeps the accepted number in mobile_number. While the screen lives it is bound to
 * OTPReceiver, whose onOTPReceived callback fills the code field. verifyOTP compares the entered
 * code with ConstantsFile.RECEIVED_OTP. On a match it opens the password reset or the registration
 * screen with the number, chosen by the "From" extra.
 */
package com.dalvatec.tmrsales.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.httputils.VollyClient;
import com.dalvatec.tmrsales.interfaces.HttpResponseListener;
import com.dalvatec.tmrsales.listener.OTPListener;
import com.dalvatec.tmrsales.receiver.OTPReceiver;
import com.dalvatec.tmrsales.utils.ConstantsFile;
import com.dalvatec.tmrsales.utils.NetworkConnectivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Verifies a mobile number with the OTP the server sends by SMS, then opens agent registration or
 * the password reset ("From" extra) for that number.
 */
public class OTPActivity extends AppCompatActivity implements OTPListener {

    /**
     * These are the values LoginActivity puts in "From". verifyOTP tests only FOR_PASSWORD_RESET,
     * so any other value, or none, leads to registration.
     */
    public static final String FOR_REGISTRATION = "registration";
    public static final String FOR_PASSWORD_RESET = "forgot_password";

    private EditText phone_number, otp_code;
    /**
     * Stays empty until sendOTP accepts a number, so verifyOTP refuses every code until one has
     * been requested.
     */
    private String mobile_number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        phone_number = findViewById(R.id.phone_number);
        otp_code = findViewById(R.id.otp_code);
        // the SMS receiver hands each OTP to this screen
        OTPReceiver.bindListener(this);
        // without it the system hands OTPReceiver no SMS
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }

        findViewById(R.id.send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOTP();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the binding made in onCreate so OTPReceiver no longer calls back into this
        // destroyed screen.
        OTPReceiver.bindListener(null);
        super.onDestroy();
    }

    @Override
    public void onOTPReceived(String otp) {
        // Only fills the field; the user still has to press verify.
        otp_code.setText(otp);
    }

    private void sendOTP() {
        String mobile = phone_number.getText().toString().trim();
        // A leading +91 is dropped before checking. "+919876543210" becomes "9876543210" and
        // passes, while "98765" fails the exactly-ten-digits rule with the length message.
        if (mobile.startsWith("+91")) {
            mobile = mobile.substring(3);
        }
        if (mobile.isEmpty()) {
            Toast.makeText(getApplicationContext(), getText(R.string.phone_number_validation), Toast.LENGTH_SHORT).show();
            return;
        } else if (!mobile.matches("[0-9]{10}")) {
            Toast.makeText(getApplicationContext(), getText(R.string.phone_number_validation_length), Toast.LENGTH_SHORT).show();
            return;
        }
        //first check for internet connectivity
        if (!NetworkConnectivity.isInternetConnected(getApplicationContext(), true)) {
            return;
        }
        // Stored before the request is sent, so the number counts as requested even if the request
        // then fails.
        mobile_number = mobile;

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile_number", mobile_number);
        VollyClient vollyClient = new VollyClient(OTPActivity.this);
        vollyClient.setHttpResponseListener(new HttpResponseListener() {
            @Override
            public void onHttpResponse(JSONObject response) {
                // The server's msg is shown for both success and refusal; nothing else changes.
                Toast.makeText(getApplicationContext(), response.optString("msg"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(String err_msg) {
                Toast.makeText(getApplicationContext(), err_msg, Toast.LENGTH_SHORT).show();
            }
        });
        vollyClient.sendRequest(ConstantsFile.sendOTP, params);
    }

    /**
     * Takes a View so the layout can use it as a click handler. The empty-code check comes first,
     * so an empty entry never matches an empty RECEIVED_OTP. The number passed on is the ten-digit
     * form without +91.
     */
    public void verifyOTP(View view) {
        String code = otp_code.getText().toString().trim();
        if (mobile_number.isEmpty() || code.isEmpty() || !code.equals(ConstantsFile.RECEIVED_OTP)) {
            Toast.makeText(getApplicationContext(), getText(R.string.verification_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean forReset = FOR_PASSWORD_RESET.equals(getIntent().getStringExtra("From"));
        Intent i = new Intent(OTPActivity.this, forReset ? ForgotPassword.class : AgentRegistration.class);
        i.putExtra("mobile", mobile_number);
        startActivity(i);
        finish();
    }
}
