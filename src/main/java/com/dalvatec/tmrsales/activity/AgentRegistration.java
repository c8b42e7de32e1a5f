/*
 * Collects an agent's sign-up details on one screen, checks them in a fixed order, and posts them
 * with an optional camera selfie to the registration endpoint. onCreate binds the views and wires
 * up the selfie launcher, the date picker, the address-copy checkbox and the clickable terms link.
 * validateRegistrationForm takes a View so it can act as a click handler. It stops at the first
 * failing rule with a toast; otherwise, once connectivity is confirmed, it calls
 * sendRegistrationRequest. The captured bitmap waits in bitmapSelfie until that request encodes
 * it. On a success status the entered name, email and mobile are stored through PrefManager and
 * the screen hands over to LoginActivity.
 */
package com.dalvatec.tmrsales.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.httputils.VollyClient;
import com.dalvatec.tmrsales.interfaces.HttpResponseListener;
import com.dalvatec.tmrsales.utils.DatePickerHelper;
import com.dalvatec.tmrsales.utils.MyUtils;
import com.dalvatec.tmrsales.utils.NetworkConnectivity;
import com.dalvatec.tmrsales.utils.PrefManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most views are package-private fields so the listeners and the response callback can read the
 * form after onCreate has bound them.
 */
public class AgentRegistration extends AppCompatActivity {

    EditText etFullName, etReferredBy, etDOB, etTelephoneNumber, etEmail, etMobilenumber, etFatherName, etOccupation;
    EditText etPresentAddress, etPermanentAddress, etAadhar, etPAN, etNominee, etNomineeAge, etNomineeRelationship, etPassword, etConfirmPassword;
    CheckBox cbSameAddress, cbAcceptTerms, cbEnroll;
    ImageButton selfieBtn;
    private PrefManager prefManager;
    /**
     * Stays null until a photo comes back; sendRegistrationRequest then sends an empty "image"
     * value instead of an encoded one.
     */
    private Bitmap bitmapSelfie = null;
    /**
     * The bare number from the "mobile" extra, without the country prefix that the display field
     * adds.
     */
    private String mobile_number;
    private ProgressDialog myProgressDialog;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. A camera intent with no output URI returns only a small
     * thumbnail in the "data" extra, which is what is read here.
     */
    ActivityResultLauncher<Intent> launchCameraActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled or failed capture changes nothing, so a previously taken selfie
                    // is kept.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.getExtras() != null) {
                            Bitmap photo = (Bitmap) data.getExtras().get("data");
                            //photo : Getting the bitmap
                            if (photo != null) {
                                bitmapSelfie = photo; // getting bitmap
                                selfieBtn.setImageBitmap(photo);

                            }
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_registration);

        prefManager = new PrefManager(getApplicationContext());
        // Every time this screen is created, the stored status is reset to the OTP-verification
        // stage.
        prefManager.setRegistrationStatus(PrefManager.REG_STATUS_OTP_VERIFICATION); // setting initial status

        //getting passed values from intent
        Bundle extras = getIntent().getExtras();
        // The number is shown as "+91" plus the extra and made non-focusable, so the value later
        // sent is exactly what is displayed.
        if (extras != null) {
            mobile_number = extras.getString("mobile");
            etMobilenumber = findViewById(R.id.et_agent_mobilenumber);
            etMobilenumber.setText("+91" + mobile_number);
            etMobilenumber.setFocusable(false);
        }


        selfieBtn = findViewById(R.id.capture_selfie);

        selfieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                launchCameraActivity.launch(it);

            }
        });
        //Date Picker Initialization
        etDOB = findViewById(R.id.et_agent_dob);
        // The helper is given the field and is not kept; it attaches its own picker behaviour to
        // etDOB.
        new DatePickerHelper(this, etDOB);

        cbSameAddress = findViewById(R.id.cb_same_address);
        etPresentAddress = findViewById(R.id.et_present_address);
        etPermanentAddress = findViewById(R.id.et_permanent_address);
        // Checking copies the present address once; unchecking clears the permanent address rather
        // than restoring any earlier text.
        cbSameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbSameAddress.isChecked()) {
                    etPermanentAddress.setText(etPresentAddress.getText());
                } else {
                    etPermanentAddress.setText("");
                }
            }
        });

        // While the box is checked, each edit to the present address is mirrored into the
        // permanent address, so the two stay equal until it is unchecked.
        etPresentAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (cbSameAddress.isChecked()) {
                    etPermanentAddress.setText(etPresentAddress.getText());
                }
            }
        });

        // making checkbox clickable spannable
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                // Cancels the pending click so that tapping the link is not also taken as a toggle
                // of the checkbox that hosts it.
                textView.cancelPendingInputEvents();

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.agency-portal.example/sales/api/terms.html"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        //the link spans the whole text
        SpannableString acceptTermsText = new SpannableString("terms & conditions");
        // The span runs from 0 to the full length, so the whole phrase is the link;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        acceptTermsText.setSpan(clickableSpan, 0, acceptTermsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // expandTemplate replaces the ^1 placeholder in the accept_terms string with the spanned
        // phrase and keeps its span.
        CharSequence showTerms = TextUtils.expandTemplate(getString(R.string.accept_terms), acceptTermsText);

        //set checkbox text
        cbAcceptTerms = findViewById(R.id.cb_accept_terms);
        cbAcceptTerms.setText(showTerms);
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        cbAcceptTerms.setMovementMethod(LinkMovementMethod.getInstance());

        etFullName = findViewById(R.id.et_agent_name);
        etFatherName = findViewById(R.id.et_agent_fatherName);
        etOccupation = findViewById(R.id.et_agent_occupation);
        etEmail = findViewById(R.id.et_agent_email);
        etTelephoneNumber = findViewById(R.id.et_telephone_number);
        etPAN = findViewById(R.id.et_pan_number);
        etAadhar = findViewById(R.id.et_aadhar_number);
        etNominee = findViewById(R.id.et_nominee);
        etNomineeAge = findViewById(R.id.et_nominee_age);
        etNomineeRelationship = findViewById(R.id.et_nominee_relation);
        etReferredBy = findViewById(R.id.et_referred_by);
        etPassword = findViewById(R.id.et_agent_password);
        etConfirmPassword = findViewById(R.id.et_agent_confirm_password);
        cbEnroll = findViewById(R.id.cb_enroll_referral_program);


    }

    /**
     * Both checkboxes must be ticked before any field is checked. Field rules then run in order
     * and only the first failure is reported. For example, the name "Raj" fails the length rule (3
     * < 4) before the date of birth is looked at. Father's name, occupation, PAN, nominee and
     * address fields are sent without any check.
     */
    public void validateRegistrationForm(View view) {

        if (!cbAcceptTerms.isChecked()) {
            Toast.makeText(this, R.string.accept_terms_validation, Toast.LENGTH_SHORT).show();
        } else if (!cbEnroll.isChecked()) {
            Toast.makeText(this, R.string.enroll_validation, Toast.LENGTH_SHORT).show();
        } else {

            // Values are trimmed first, so a field holding only spaces counts as empty.
            String full_name_str = etFullName.getText().toString().trim();
            String dob_str = etDOB.getText().toString().trim();
            String email_id_str = etEmail.getText().toString().trim();
            String aadhar_number_str = etAadhar.getText().toString().trim();
            String password_str = etPassword.getText().toString().trim();
            String confirm_password = etConfirmPassword.getText().toString().trim();

            if (full_name_str.equals("")) {
                Toast.makeText(getApplicationContext(), getText(R.string.full_name_validation), Toast.LENGTH_SHORT).show();
                etFullName.requestFocus();
            } else if (full_name_str.length() < 4) {
                Toast.makeText(getApplicationContext(), getText(R.string.full_name_length_validation), Toast.LENGTH_SHORT).show();
                etFullName.requestFocus();
            } else if (!MyUtils.isValidName(full_name_str)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.provide_valid_full_name), Toast.LENGTH_SHORT).show();
                etFullName.requestFocus();
            } else if (!MyUtils.isValidDate(dob_str)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_dob), Toast.LENGTH_SHORT).show();
                etDOB.requestFocus();
            } else if (!MyUtils.hasMinimumAge(dob_str, 18)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.min_age_required), Toast.LENGTH_SHORT).show();
                etDOB.requestFocus();

            } else if (email_id_str.equals("")) {
                Toast.makeText(getApplicationContext(), getText(R.string.email_id_validation), Toast.LENGTH_SHORT).show();
                etEmail.requestFocus();
            } else if (!email_id_str.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_email_id_validation), Toast.LENGTH_SHORT).show();

            } else if (aadhar_number_str.length() != 12) {
                Toast.makeText(getApplicationContext(), getText(R.string.aadhar_validation), Toast.LENGTH_SHORT).show();
                etAadhar.requestFocus();

            } else if (password_str.equals("")) {
                Toast.makeText(getApplicationContext(), getText(R.string.password_validation), Toast.LENGTH_SHORT).show();
                etPassword.requestFocus();
            } else if (confirm_password.equals("")) {
                Toast.makeText(getApplicationContext(), getText(R.string.confirm_password_validation), Toast.LENGTH_SHORT).show();
                etConfirmPassword.requestFocus();

            } else if (!password_str.equals(confirm_password)) {
                Toast.makeText(getApplicationContext(), getText(R.string.passwords_not_matching), Toast.LENGTH_SHORT).show();

            } else if (password_str.length() < 8) {
                Toast.makeText(getApplicationContext(), R.string.password_length_validation, Toast.LENGTH_SHORT).show();
                etPassword.requestFocus();

            } else {
                //first check for internet connectivity
                if (!NetworkConnectivity.isInternetConnected(getApplicationContext(),true)) {
                    return;
                }

                // sending data to method.
                sendRegistrationRequest();

            }
        }
    }

    /**
     * Shows a blocking progress dialog, builds the form map, and sends it through VollyClient.
     * Each response callback dismisses the dialog.
     */
    public void sendRegistrationRequest() {


        myProgressDialog = ProgressDialog.show(AgentRegistration.this, "", getText(R.string.please_wait), true);

        /*
         * sending request using the VollyClient HTTP/Network request
         * */
        HashMap<String, String> param = new HashMap<String, String>();
        //Storing image in String format
        String image = "";
        // The "image" key is always present. It holds the JPEG (quality 90) bytes in Base64, or an
        // empty string when no selfie was taken. Base64.DEFAULT inserts line breaks into the
        // encoded text.
        if (bitmapSelfie != null) {
            //JPEG quality 90 of 100
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmapSelfie.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            param.put("image", image);
        }else{
            param.put("image", image);

        }
        param.put("name", etFullName.getText().toString().trim());
        param.put("father_name", etFatherName.getText().toString().trim());
        param.put("dob", etDOB.getText().toString().trim());
        param.put("occupation", etOccupation.getText().toString().trim());
        // Sent as displayed, including the "+91" prefix set in onCreate.
        param.put("mobile_number", etMobilenumber.getText().toString().trim());
        param.put("email", etEmail.getText().toString().trim());
        param.put("telephone", etTelephoneNumber.getText().toString().trim());
        param.put("pan", etPAN.getText().toString().trim());
        param.put("aadhar", etAadhar.getText().toString().trim());
        param.put("nominee_name", etNominee.getText().toString().trim());
        param.put("nominee_age", etNomineeAge.getText().toString().trim());
        param.put("nominee_relation", etNomineeRelationship.getText().toString().trim());
        param.put("present_address", etPresentAddress.getText().toString().trim());
        param.put("permanent_address", etPermanentAddress.getText().toString().trim());
        param.put("referred_by", etReferredBy.getText().toString().trim());
        param.put("password", etPassword.getText().toString().trim());
        // The token ID previously stored in preferences goes with every registration.
        param.put("token_id", prefManager.getTokenID());
        param.put("device", "ANDROID");
        param.put("app_version", new MyUtils().getAppVersion(AgentRegistration.this));


        VollyClient vollyClient = new VollyClient(AgentRegistration.this);
        vollyClient.setHttpResponseListener(new HttpResponseListener() {
            @Override
            public void onHttpResponse(JSONObject response) {
                try {
                    // A status_code of "1" is success. Any other value only shows the server's
                    // "msg" and leaves the form open for another attempt.
                    if (response.getString("status_code").equals("1")) {
                        Toast.makeText(getApplicationContext(), response.get("msg").toString(), Toast.LENGTH_SHORT).show();

                        String full_name = etFullName.getText().toString();
                        prefManager.setFullName(full_name);

                        String email_id = etEmail.getText().toString();
                        prefManager.setEmail(email_id);

                        String mobile = etMobilenumber.getText().toString();
                        prefManager.setMobileNumber(mobile);

                        // Any stored image path is cleared; the selfie sent to the server is not
                        // saved locally.
                        prefManager.setImagePath(null); // no image now

                        prefManager.setType("agent");


                        //Starting Login Page
                        Intent i = new Intent(AgentRegistration.this, LoginActivity.class);
                        startActivity(i);
                        // finish removes the registration screen from the back stack, so Back from
                        // login does not return here.
                        finish();
                    } else {

                        Toast.makeText(getApplicationContext(), response.get("msg").toString(), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // A missing "status_code" or "msg" lands here and is only printed, with no
                    // toast.
                    e.printStackTrace();
                }
                // Runs after both branches and after a JSON exception, so the dialog always closes
                // once a response arrives.
                myProgressDialog.dismiss();
            }

            @Override
            public void onErrorResponse(String err_msg) {

                // Network errors are only printed; the user sees the dialog close but gets no
                // message.
                System.out.println(err_msg);
                myProgressDialog.dismiss();

            }
        });
        vollyClient.sendRequest("https://www.agency-portal.example/sales/api/register_agent.php", param);



    }
}
