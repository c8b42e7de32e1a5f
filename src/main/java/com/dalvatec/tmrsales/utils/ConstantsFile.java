/*
 * Holds app-wide constants plus two mutable static values. Server URLs are built by concatenation:
 * domain is the base, host adds "api/", and each endpoint appends a script name. IS_LOGIN and
 * RECEIVED_OTP can change at runtime; OTPReceiver writes RECEIVED_OTP whenever it extracts a code
 * from an SMS.
 */
package com.dalvatec.tmrsales.utils;

public class ConstantsFile {
    public static boolean IS_LOGIN = false;
    public static final String domain = "https://www.sales-portal.example/sales/";
    /**
     * Every host-based URL resolves to domain + "api/" + script, for example sendOTP ends in
     * "sales/api/sendOTP.php".
     */
    public static final String host = domain+"api/";

    /**
     * intro_page and priceEstimatePath sit directly under domain, not under the api/ path.
     */
    public static final String intro_page = domain+"app_intro_page.php";
    public static final String register = host + "register.php";
    public static final String register_agent = host + "register_agent.php";
    public static final String priceEstimatePath = domain + "estimate_plot_cost.php";
    public static final String terms = host + "terms.html";
    public static final String privacypolicy = host + "privacypolicy.php";

    public static final String sendOTP = host + "sendOTP.php";
    public static final String verifyOTP = host + "verifyOTP.php";
    public static final String resetPassword = host + "resetPassword.php";
    public static final String changePassword = host + "changePassword.php";

    public static final String authenticate = host + "authenticate.php";
    public static final String getProjects = host + "getProjects.php";
    public static final String isRegistered = host + "isRegistered.php";
    public static final String saveSiteVisit = host + "saveSiteVisit.php";

    public static final String setProfilePicture = host + "setProfilePicture.php";

    public static final String updateTokenID = host + "updatetoken.php";

    public static final String project_layout_page = host + "project_layout.php";
    /**
     * Unlike most URLs here, this one and get_notifications are not final and can be reassigned.
     */
    public static String get_layout_share_link = host + "getSharedLayoutLink.php";

    public static String get_notifications = host + "getNotifications.php";

    public static final String TOPIC_GLOBAL = "global";

    // Intent actions
    public static final String NEW_NOTIFICATION_RECD = "new_notification_received";
    /**
     * PreloadProjects sends a local broadcast with this action after saving a changed projects
     * list; receivers must register for this exact string.
     */
    public static final String PROJECTS_LOADED_BROADCAST_ACTION = "tmr-projects-loaded";


    /**
     * 2 * 60 * 1000 = 120000 milliseconds, that is two minutes.
     */
    public static final long OTP_RESEND_TIME = 2 * 60 * 1000;


    // Stores only most recent OTP for verifying:
    public static String RECEIVED_OTP = "";

    // Shared preferences
    public static final String SHARED_PREF = "ah_firebase";
}
