/*
 * Drives the account screens under Robolectric against the API stub. Helpers type into fields,
 * click views, start activities through their lifecycle and read the next intent each screen
 * started. Toasts, PrefManager and the lines the stub prints show the outcome. Steps that reach
 * the network are followed by StubServer.await, which idles the main looper until the expected
 * finish or toast appears. The stub runs once per test class, so each test uses its own mobile
 * number.
 */
package com.dalvatec.tmrsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalvatec.tmrsales.AgainstStub;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.StubServer;
import com.dalvatec.tmrsales.utils.ConstantsFile;
import com.dalvatec.tmrsales.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Sign up, verify a mobile, log in and reset a password, from LoginActivity on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AgainstStub {

    /**
     * RECEIVED_OTP is static, so it is cleared before each test; otherwise a code from one test
     * could verify in another.
     */
    @Before
    public void noOtpYet() {
        ConstantsFile.RECEIVED_OTP = "";
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Robolectric removes the intent it returns, so a second call sees the next one, or null when
     * the activity started nothing more.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist on return.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in through LoginActivity and returns what it opened (null when it opened nothing). */
    public static Intent logIn(String mobile, String password) throws InterruptedException {
        // Assumes no login is stored. Otherwise LoginActivity opens home in onCreate without a
        // layout, and typing into its fields fails.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_mobilenumber, mobile);
        type(login, R.id.et_password, password);
        // Counting toasts before the click lets the wait end on a new failure toast, even when its
        // text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.login);
        StubServer.await(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return next(login);
    }

    /**
     * Creates the account directly at the stub, without going through the app. The JSON is built
     * by concatenation, so the number and password must contain no quotes or backslashes.
     */
    public static void registerAgent(String mobile, String password) throws Exception {
        StubServer.post("register_agent.php", "{\"mobile_number\":\"" + mobile + "\",\"password\":\""
                + password + "\",\"name\":\"Ravi\",\"email\":\"ravi@tmr.example\"}");
    }

    @Test
    public void logInOpensHomeOnlyWithTheRightPassword() throws Exception {
        registerAgent("9000000001", "secret123");

        // A refused login starts nothing, shows the stub's message and stores no login.
        assertNull(logIn("9000000001", "wrong-one"));
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertTrue(!new PrefManager(RuntimeEnvironment.getApplication()).isLogin());

        // The stored name comes from the login response for the account registerAgent created.
        Intent home = logIn("9000000001", "secret123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isLogin());
        assertEquals("9000000001", prefs.getMobileNumber());
        assertEquals("Ravi", prefs.getFullName());

        // an earlier login goes straight to the home page
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void theSmsCodeVerifiesTheMobileForSignUp() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.SignUp);
        OTPActivity otp = start(OTPActivity.class, next(login));
        // Robolectric grants no runtime permission by default, so the screen asks for RECEIVE_SMS.
        assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(otp).getLastRequestedPermission().requestedPermissions[0]);
        next(otp); // the system's permission dialog
        type(otp, R.id.phone_number, "9000000002");
        click(otp, R.id.send_otp);

        // The stub prints each sent SMS as SMS, the +91 number and the text; what follows that
        // prefix is the message to deliver.
        String sms = StubServer.awaitLine("SMS +919000000002 ").substring("SMS +919000000002 ".length());
        RuntimeEnvironment.getApplication().sendBroadcast(StubServer.smsReceived(sms));
        // One idle of the main looper lets the receiver handle the broadcast; the condition is
        // already true.
        StubServer.await(() -> true);
        EditText code = otp.findViewById(R.id.otp_code);
        String received = code.getText().toString();
        // The field should then hold just the digits of the message.
        assertEquals(sms.replaceAll("[^0-9]", ""), received);

        View verify = button(otp, R.string.verification);
        // A code with an extra digit is refused with the verification message and opens nothing.
        code.setText(received + "9");
        verify.performClick();
        assertNull(next(otp));
        assertEquals(otp.getString(R.string.verification_msg), ShadowToast.getTextOfLatestToast());

        code.setText(received);
        verify.performClick();
        // The registration intent carries the ten-digit number, without +91.
        Intent registration = next(otp);
        assertEquals(AgentRegistration.class.getName(), registration.getComponent().getClassName());
        assertEquals("9000000002", registration.getStringExtra("mobile"));
    }

    /**
     * Returns the first view in the window whose text includes the given string, and throws
     * IndexOutOfBoundsException when none does.
     */
    static View button(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Fills every field with values the form accepts and clicks the three checkboxes. Clicking
     * same_address copies the present address into the permanent one, as the next test checks.
     */
    private static AgentRegistration fillRegistration(String mobile) {
        AgentRegistration form = start(AgentRegistration.class,
                new Intent(RuntimeEnvironment.getApplication(), AgentRegistration.class).putExtra("mobile", mobile));
        type(form, R.id.et_agent_name, "Lakshmi");
        type(form, R.id.et_agent_dob, "15/08/1990");
        type(form, R.id.et_agent_email, "lakshmi@tmr.example");
        type(form, R.id.et_aadhar_number, "123456789012");
        type(form, R.id.et_present_address, "1-2-3 Main Road");
        click(form, R.id.cb_same_address);
        type(form, R.id.et_agent_password, "lakshmi123");
        type(form, R.id.et_agent_confirm_password, "lakshmi123");
        click(form, R.id.cb_accept_terms);
        click(form, R.id.cb_enroll_referral_program);
        return form;
    }

    @Test
    public void signUpRegistersTheAgentWhoCanThenLogIn() throws Exception {
        AgentRegistration form = fillRegistration("9000000003");
        assertEquals("1-2-3 Main Road", ((EditText) form.findViewById(R.id.et_permanent_address)).getText().toString());
        button(form, R.string.register_now).performClick();
        // Success finishes the form and opens login.
        StubServer.await(() -> form.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(form).getComponent().getClassName());
        // The form sends the number with +91 in front, yet the login below with the bare ten
        // digits still succeeds.
        assertTrue(StubServer.awaitLine("POST /sales/api/register_agent.php").contains("\"mobile_number\":\"+919000000003\""));

        assertEquals(HomeActivity.class.getName(), logIn("9000000003", "lakshmi123").getComponent().getClassName());
    }

    @Test
    public void aRefusedRegistrationStaysOnTheForm() throws Exception {
        AgentRegistration form = fillRegistration("9000000004");
        ((CheckBox) form.findViewById(R.id.cb_enroll_referral_program)).setChecked(false);
        // The unchecked referral box is reported at once, with no wait, so this check happens
        // before any request.
        button(form, R.string.register_now).performClick();
        assertEquals(form.getString(R.string.enroll_validation), ShadowToast.getTextOfLatestToast());

        click(form, R.id.cb_enroll_referral_program);
        type(form, R.id.et_agent_name, "Lakshmi Devi");
        button(form, R.string.register_now).performClick();
        // This two-word name is rejected by the form itself.
        assertEquals(form.getString(R.string.provide_valid_full_name), ShadowToast.getTextOfLatestToast());

        registerAgent("9000000004", "other-pass");
        type(form, R.id.et_agent_name, "Lakshmi");
        button(form, R.string.register_now).performClick();
        // With the number already registered at the stub, the server refuses the request with its
        // message and no screen opens.
        StubServer.await(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(form));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        registerAgent("9000000005", "old-password");
        ForgotPassword reset = start(ForgotPassword.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgotPassword.class).putExtra("mobile", "9000000005"));
        type(reset, R.id.et_password, "new-password");
        type(reset, R.id.et_confirm_password, "new-password");
        click(reset, R.id.register_password);
        // A successful reset finishes the screen and opens login carrying the number, which
        // LoginActivity prefills.
        StubServer.await(() -> reset.isFinishing());
        Intent login = next(reset);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("9000000005", login.getStringExtra("mobile"));

        LoginActivity again = start(LoginActivity.class, login);
        assertEquals("9000000005", ((EditText) again.findViewById(R.id.et_mobilenumber)).getText().toString());
        // Only the new password is accepted afterwards.
        assertNull(logIn("9000000005", "old-password"));
        assertEquals(HomeActivity.class.getName(), logIn("9000000005", "new-password").getComponent().getClassName());

        // opened without the number, the one typed in is reset
        ForgotPassword typed = start(ForgotPassword.class, null);
        type(typed, R.id.et_mobilenumber, "9000000005");
        type(typed, R.id.et_password, "third-password");
        type(typed, R.id.et_confirm_password, "third-password");
        click(typed, R.id.register_password);
        StubServer.await(() -> typed.isFinishing());
        // Without the extra, the typed number is sent as entered, with no +91, unlike the
        // registration form.
        assertTrue(StubServer.awaitLine("POST /sales/api/resetPassword.php").contains("\"mobile_number\":\"9000000005\""));
    }
}
