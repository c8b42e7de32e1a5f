package com.dalvatec.tmrsales;

/** Application-specific resources (strings, dimens/values, drawables, etc.). */
public final class R {
  private R() {
  }

  /** String array value resources. */
  public static final class array {
    private array() {
    }

    public static final int registration_types = 0x7f030000;
  }

  /** Color value resources. */
  public static final class color {
    private color() {
    }

    public static final int black = 0x7f060021;
    public static final int blue_bg = 0x7f060022;
    /** 0x7F060032 */
    public static final int colorAccent = 0x7f060032;
    /** 0x7F060033 */
    public static final int colorGrayDark = 0x7f060033;
    /** 0x7F060034 */
    public static final int colorLayoutAvailable = 0x7f060034;
    /** 0x7F060035 */
    public static final int colorLayoutReserved = 0x7f060035;
    /** 0x7F060036 */
    public static final int colorLayoutSoldout = 0x7f060036;
    /** 0x7F060037 */
    public static final int colorLightBackground = 0x7f060037;
    /** 0x7F060038 */
    public static final int colorOnPrimary = 0x7f060038;
    public static final int colorPrimary = 0x7f060039;
    public static final int colorPrimaryVariant = 0x7f06003a;
    public static final int colorSecondary = 0x7f06003b;
    public static final int colorSecondaryVariant = 0x7f06003c;
    public static final int colorWhite = 0x7f06003d;
    public static final int dark_gray_text = 0x7f060049;
    public static final int delete_row_background = 0x7f06004a;
    public static final int gray_text = 0x7f060079;
    public static final int ic_launcher_background = 0x7f06007c;
    public static final int profile_dark_gray_text = 0x7f060259;
    public static final int profile_gray_text = 0x7f06025a;
    public static final int projects_bg = 0x7f06025b;
    public static final int reg_bg = 0x7f06025d;
    public static final int splash_gradient_end = 0x7f060264;
    public static final int splash_gradient_start = 0x7f060265;
    public static final int white_text = 0x7f060273;
  }

  /** Dimension resources. */
  public static final class dimen {
    private dimen() {
    }

    public static final int activity_horizontal_margin = 0x7f070052;
    public static final int activity_vertical_margin = 0x7f070053;
    public static final int design_navigation_icon_size = 0x7f07007b;
    public static final int nav_header_height = 0x7f070225;
    public static final int tvtextsize = 0x7f07024a;
  }

  /** Drawable resources. */
  public static final class drawable {
    private drawable() {
    }

    public static final int arrow_down = 0x7f080056;
    public static final int border = 0x7f080059;
    public static final int button_background = 0x7f080062;
    public static final int calendar = 0x7f080063;
    public static final int color_cursor = 0x7f080064;
    public static final int color_indicator_bar_bg = 0x7f080065;
    public static final int emi_calculator = 0x7f08007e;
    public static final int et_bg = 0x7f08007f;
    public static final int gradient_bg = 0x7f080082;
    public static final int gray_button_background = 0x7f080083;
    public static final int home = 0x7f080084;
    public static final int ic_launcher_foreground = 0x7f08008d;
    public static final int ic_notification_icon = 0x7f080095;
    public static final int imv_border = 0x7f080096;
    public static final int launch_logo = 0x7f080097;
    public static final int msg = 0x7f0800aa;
    public static final int nfi_bg = 0x7f0800b6;
    public static final int project01 = 0x7f0800c4;
    public static final int project03 = 0x7f0800c5;
    public static final int project05 = 0x7f0800c6;
    public static final int share = 0x7f0800c7;
    public static final int dalvatec = 0x7f0800c8;
    public static final int spinner = 0x7f0800c9;
    public static final int splash_gradient_bg = 0x7f0800ca;
    public static final int square_box = 0x7f0800cb;
    public static final int tmr_group_logo = 0x7f0800ce;
    public static final int trash = 0x7f0800d1;
    public static final int user = 0x7f0800d2;
    public static final int white_button_background = 0x7f0800d3;
    public static final int wifi = 0x7f0800d4;
  }

  /** ID resources. */
  public static final class id {
    private id() {
    }

    public static final int SignUp = 0x7f09000c;
    /** 0x7F09000F */
    public static final int __logo = 0x7f09000f;
    public static final int aadharnumberWrapper = 0x7f090010;
    public static final int about_us = 0x7f090011;
    public static final int ar_toolbar = 0x7f090057;
    public static final int bottomPanel = 0x7f090066;
    /** 0x7F090067 */
    public static final int bottomPanelTitle = 0x7f090067;
    public static final int bt_changepassword = 0x7f09006c;
    public static final int bt_submit = 0x7f09006d;
    public static final int button_close = 0x7f09006f;
    public static final int cAddressWrapper = 0x7f090070;
    public static final int capture_selfie = 0x7f090074;
    public static final int carouselImage = 0x7f090075;
    /** 0x7F090077 */
    public static final int cb_accept_terms = 0x7f090077;
    /** 0x7F090078 */
    public static final int cb_enroll_referral_program = 0x7f090078;
    /** 0x7F090079 */
    public static final int cb_same_address = 0x7f090079;
    public static final int cityWrapper = 0x7f090089;
    /** 0x7F090093 */
    public static final int confirm_passwordWrapper = 0x7f090093;
    public static final int contact_us = 0x7f090096;
    public static final int contact_us_webview = 0x7f090097;
    /** 0x7F0900A0 */
    public static final int cpnewpwdwrp = 0x7f0900a0;
    /** 0x7F0900A1 */
    public static final int cpnfpwdwrp = 0x7f0900a1;
    /** 0x7F0900A2 */
    public static final int cpoldpwdwrp = 0x7f0900a2;
    /** 0x7F0900A6 */
    public static final int custom_toast_image = 0x7f0900a6;
    /** 0x7F0900A7 */
    public static final int custom_toast_message = 0x7f0900a7;
    /** 0x7F0900A8 */
    public static final int customerNameWraper = 0x7f0900a8;
    /** 0x7F0900AA */
    public static final int cv_notification_img_holder = 0x7f0900aa;
    /** 0x7F0900B8 */
    public static final int developer_title = 0x7f0900b8;
    /** 0x7F0900C1 */
    public static final int dobWrapper = 0x7f0900c1;
    /** 0x7F0900CA */
    public static final int drawer_layout = 0x7f0900ca;
    /** 0x7F0900D0 */
    public static final int edit_profile = 0x7f0900d0;
    /** 0x7F0900D4 */
    public static final int emailWrapper = 0x7f0900d4;
    /** 0x7F0900D5 */
    public static final int emi_calculator = 0x7f0900d5;
    /** 0x7F0900D6 */
    public static final int emptyNotificationsView = 0x7f0900d6;
    /** 0x7F0900DB */
    public static final int estimate_web_view = 0x7f0900db;
    public static final int et_aadhar_number = 0x7f0900dc;
    public static final int et_agent_confirm_password = 0x7f0900dd;
    public static final int et_agent_dob = 0x7f0900de;
    public static final int et_agent_email = 0x7f0900df;
    public static final int et_agent_fatherName = 0x7f0900e0;
    public static final int et_agent_mobilenumber = 0x7f0900e1;
    public static final int et_agent_name = 0x7f0900e2;
    public static final int et_agent_occupation = 0x7f0900e3;
    public static final int et_agent_password = 0x7f0900e4;
    public static final int et_confirm_password = 0x7f0900e5;
    public static final int et_customer_address_city = 0x7f0900e6;
    public static final int et_customer_address_hno = 0x7f0900e7;
    public static final int et_customer_address_pincode = 0x7f0900e8;
    public static final int et_customer_address_state = 0x7f0900e9;
    public static final int et_customer_address_street = 0x7f0900ea;
    public static final int et_customer_email = 0x7f0900eb;
    public static final int et_customer_mobile_number = 0x7f0900ec;
    public static final int et_customer_name = 0x7f0900ed;
    public static final int et_email = 0x7f0900ee;
    public static final int et_full_name = 0x7f0900ef;
    public static final int et_mobilenumber = 0x7f0900f0;
    public static final int et_nominee = 0x7f0900f1;
    public static final int et_nominee_age = 0x7f0900f2;
    public static final int et_nominee_relation = 0x7f0900f3;
    public static final int et_pan_number = 0x7f0900f4;
    public static final int et_password = 0x7f0900f5;
    public static final int et_permanent_address = 0x7f0900f6;
    public static final int et_present_address = 0x7f0900f7;
    public static final int et_referred_by = 0x7f0900f8;
    public static final int et_remarks = 0x7f0900f9;
    public static final int et_telephone_number = 0x7f0900fa;
    /** 0x7F0900FB */
    public static final int etconfm_newpassword = 0x7f0900fb;
    /** 0x7F0900FC */
    public static final int etnew_password = 0x7f0900fc;
    /** 0x7F0900FD */
    public static final int etold_password = 0x7f0900fd;
    public static final int fatherNameWrapper = 0x7f090102;
    /** 0x7F09010C */
    public static final int forgot_password = 0x7f09010c;
    /** 0x7F09010D */
    public static final int fragment_container = 0x7f09010d;
    /** 0x7F090110 */
    public static final int full_nameWrapper = 0x7f090110;
    /** 0x7F09011E */
    public static final int hnoWrapper = 0x7f09011e;
    /** 0x7F09011F */
    public static final int home = 0x7f09011f;
    /** 0x7F09012E */
    public static final int introProgressBar = 0x7f09012e;
    /** 0x7F09012F */
    public static final int intro_view = 0x7f09012f;
    /** 0x7F090135 */
    public static final int iv_notification = 0x7f090135;
    /** 0x7F090136 */
    public static final int iv_project_icon = 0x7f090136;
    /** 0x7F090137 */
    public static final int jimi_logo = 0x7f090137;
    /** 0x7F09013C */
    public static final int layout_phone_confirm = 0x7f09013c;
    /** 0x7F09013D */
    public static final int layout_web_view = 0x7f09013d;
    /** 0x7F090147 */
    public static final int login = 0x7f090147;
    /** 0x7F090148 */
    public static final int logoImageView = 0x7f090148;
    /** 0x7F090149 */
    public static final int logo_layout = 0x7f090149;
    /** 0x7F09014A */
    public static final int logout = 0x7f09014a;
    /** 0x7F090161 */
    public static final int menu_back = 0x7f090161;
    /** 0x7F090162 */
    public static final int menu_back_layout = 0x7f090162;
    public static final int mobilenumberWrapper = 0x7f090166;
    /** 0x7F090186 */
    public static final int nav_view = 0x7f090186;
    /** 0x7F090191 */
    public static final int no = 0x7f090191;
    /** 0x7F090194 */
    public static final int nomineeAgeWrapper = 0x7f090194;
    /** 0x7F090195 */
    public static final int nomineeWrapper = 0x7f090195;
    /** 0x7F090199 */
    public static final int nothingPrimary = 0x7f090199;
    /** 0x7F09019A */
    public static final int nothingSecondary = 0x7f09019a;
    /** 0x7F09019E */
    public static final int notifications = 0x7f09019e;
    /** 0x7F09019F */
    public static final int notificationsList = 0x7f09019f;
    public static final int nrWrapper = 0x7f0901a0;
    public static final int occupationWrapper = 0x7f0901a1;
    /** 0x7F0901A5 */
    public static final int otp_code = 0x7f0901a5;
    /** 0x7F0901A6 */
    public static final int otp_countdown = 0x7f0901a6;
    public static final int pAddressWrapper = 0x7f0901aa;
    /** 0x7F0901AC */
    public static final int panWrapper = 0x7f0901ac;
    public static final int passwordWrapper = 0x7f0901b2;
    /** 0x7F0901B3 */
    public static final int password_details_form = 0x7f0901b3;
    /** 0x7F0901B9 */
    public static final int phone_number = 0x7f0901b9;
    /** 0x7F0901BB */
    public static final int pincodeWrapper = 0x7f0901bb;
    /** 0x7F0901BF */
    public static final int profile = 0x7f0901bf;
    /** 0x7F0901C0 */
    public static final int profile_pic = 0x7f0901c0;
    /** 0x7F0901C3 */
    public static final int projects = 0x7f0901c3;
    /** 0x7F0901C4 */
    public static final int projects_list_te = 0x7f0901c4;
    /** 0x7F0901C5 */
    public static final int projects_recycler_view = 0x7f0901c5;
    /** 0x7F0901C7 */
    public static final int rate_app = 0x7f0901c7;
    /** 0x7F0901CA */
    public static final int recyclerView = 0x7f0901ca;
    public static final int referredByWrapper = 0x7f0901cb;
    /** 0x7F0901CC */
    public static final int register_form = 0x7f0901cc;
    /** 0x7F0901CD */
    public static final int register_password = 0x7f0901cd;
    public static final int registration_form = 0x7f0901ce;
    /** 0x7F0901CF */
    public static final int relativeLayout = 0x7f0901cf;
    public static final int remarksWrapper = 0x7f0901d0;
    /** 0x7F0901D2 */
    public static final int resend_otp = 0x7f0901d2;
    public static final int scrollView = 0x7f0901e2;
    public static final int send_otp = 0x7f0901f1;
    public static final int share_app = 0x7f0901f2;
    public static final int site_visit = 0x7f0901fa;
    public static final int slider_user_img = 0x7f0901fe;
    public static final int slider_user_mail = 0x7f0901ff;
    /** 0x7F090200 */
    public static final int slider_user_name = 0x7f090200;
    /** 0x7F090205 */
    public static final int dalvatec_logo = 0x7f090205;
    /** 0x7F090209 */
    public static final int splash_logo = 0x7f090209;
    /** 0x7F09020A */
    public static final int splashscreen_layout = 0x7f09020a;
    public static final int stateWrapper = 0x7f090219;
    public static final int streetWrapper = 0x7f09021d;
    /** 0x7F090230 */
    public static final int telephoneWrapper = 0x7f090230;
    public static final int textView = 0x7f09023c;
    /** 0x7F090247 */
    public static final int title = 0x7f090247;
    /** 0x7F09024A */
    public static final int tmr_title = 0x7f09024a;
    public static final int toolbar_noti = 0x7f09024c;
    /** 0x7F09024D */
    public static final int toolbar_title = 0x7f09024d;
    /** 0x7F090259 */
    public static final int tv_available_plots = 0x7f090259;
    /** 0x7F09025A */
    public static final int tv_email = 0x7f09025a;
    /** 0x7F09025B */
    public static final int tv_full_name = 0x7f09025b;
    /** 0x7F09025C */
    public static final int tv_location = 0x7f09025c;
    /** 0x7F09025D */
    public static final int tv_message = 0x7f09025d;
    /** 0x7F09025E */
    public static final int tv_mobilenumber = 0x7f09025e;
    /** 0x7F09025F */
    public static final int tv_notif_date = 0x7f09025f;
    /** 0x7F090260 */
    public static final int tv_notif_title = 0x7f090260;
    /** 0x7F090261 */
    public static final int tv_project_title = 0x7f090261;
    /** 0x7F090262 */
    public static final int tv_total_plots = 0x7f090262;
    /** 0x7F090263 */
    public static final int tvmsg = 0x7f090263;
    public static final int verification_txt = 0x7f090269;
    /** 0x7F090273 */
    public static final int visit_date = 0x7f090273;
    /** 0x7F090274 */
    public static final int webview = 0x7f090274;
    public static final int yes = 0x7f09027f;
  }

  /** Layout resources. */
  public static final class layout {
    private layout() {
    }

    public static final int actionbar = 0x7f0c001c;
    public static final int activity_agent_registration = 0x7f0c001d;
    public static final int activity_forgotpassword = 0x7f0c001e;
    public static final int activity_home = 0x7f0c001f;
    public static final int activity_login = 0x7f0c0020;
    public static final int activity_otp = 0x7f0c0021;
    public static final int activity_registration = 0x7f0c0022;
    public static final int activity_splash_screen = 0x7f0c0023;
    public static final int back_navigation_layout = 0x7f0c0024;
    public static final int carousel_item = 0x7f0c0025;
    public static final int custom_toast_layout = 0x7f0c0027;
    public static final int fragment_about_us = 0x7f0c0037;
    public static final int fragment_changepassword = 0x7f0c0038;
    public static final int fragment_contact_us = 0x7f0c0039;
    public static final int fragment_home = 0x7f0c003a;
    public static final int fragment_home_ex = 0x7f0c003b;
    public static final int fragment_notifications = 0x7f0c003c;
    public static final int fragment_price_estimate = 0x7f0c003d;
    public static final int fragment_profile = 0x7f0c003e;
    public static final int fragment_projects = 0x7f0c003f;
    public static final int fragment_site_layout = 0x7f0c0040;
    public static final int fragment_site_visit = 0x7f0c0041;
    public static final int logout_dialog = 0x7f0c0044;
    public static final int nav_header_main = 0x7f0c0073;
    public static final int notification_alert = 0x7f0c0076;
    public static final int notification_row = 0x7f0c0077;
    public static final int project_item = 0x7f0c007c;
    public static final int verify_otp = 0x7f0c0090;
  }

  /** Menu resources. */
  public static final class menu {
    private menu() {
    }

    public static final int activity_main_drawer = 0x7f0d0000;
  }

  /** Mipmap resources. */
  public static final class mipmap {
    private mipmap() {
    }

    public static final int aboutus = 0x7f0e0000;
    public static final int bell = 0x7f0e0001;
    public static final int call_btn = 0x7f0e0002;
    public static final int capture_selfie = 0x7f0e0003;
    public static final int contactus = 0x7f0e0004;
    public static final int front_arrow = 0x7f0e0005;
    public static final int ic_launcher = 0x7f0e0006;
    public static final int ic_launcher_foreground = 0x7f0e0007;
    public static final int ic_launcher_round = 0x7f0e0008;
    public static final int logout = 0x7f0e0009;
    public static final int menu = 0x7f0e000a;
    public static final int menu_back = 0x7f0e000b;
    public static final int no_internet = 0x7f0e000c;
    public static final int notification_close = 0x7f0e000d;
    public static final int notifications = 0x7f0e000e;
    /** 0x7F0E000F */
    public static final int profile = 0x7f0e000f;
    public static final int profile_edit = 0x7f0e0010;
    public static final int projects = 0x7f0e0011;
    public static final int rate_app = 0x7f0e0012;
    public static final int share = 0x7f0e0013;
    public static final int site_visit = 0x7f0e0014;
    public static final int dalvatec = 0x7f0e0015;
    public static final int spinner = 0x7f0e0016;
    public static final int tmr_group_logo = 0x7f0e0017;
    public static final int tmr_logo = 0x7f0e0018;
    /** 0x7F0E0019 */
    public static final int toll_noti = 0x7f0e0019;
    public static final int user = 0x7f0e001a;
  }

  /** String resources. */
  public static final class string {
    private string() {
    }

    public static final int aadhar_number_hint = 0x7f110000;
    public static final int aadhar_validation = 0x7f110001;
    public static final int about_us = 0x7f11001d;
    public static final int about_us_content_1 = 0x7f11001e;
    public static final int about_us_content_2 = 0x7f11001f;
    public static final int about_us_content_3 = 0x7f110020;
    public static final int about_us_welcome = 0x7f110021;
    public static final int accept_terms = 0x7f110022;
    public static final int accept_terms_validation = 0x7f110023;
    public static final int address = 0x7f110024;
    public static final int age = 0x7f110025;
    public static final int agent = 0x7f110026;
    public static final int agent_code = 0x7f110027;
    public static final int agent_code_validation = 0x7f110028;
    public static final int app_name = 0x7f11002a;
    public static final int available = 0x7f11002c;
    public static final int call = 0x7f11002f;
    public static final int changepassword = 0x7f110037;
    public static final int city_validation = 0x7f11003c;
    public static final int cnfrmnewpassword_validation = 0x7f110040;
    public static final int confirm_password_hint = 0x7f110053;
    public static final int confirm_password_validation = 0x7f110054;
    public static final int confm_newpassword = 0x7f110055;
    public static final int contact_us = 0x7f110056;
    public static final int contact_us_phone = 0x7f110057;
    public static final int contact_us_regs_add = 0x7f110058;
    public static final int contact_us_regs_head = 0x7f110059;
    public static final int copyright = 0x7f11005a;
    public static final int create_account = 0x7f11005b;
    public static final int customer_address_city = 0x7f11005c;
    public static final int customer_address_hno = 0x7f11005d;
    public static final int customer_address_pincode = 0x7f11005e;
    public static final int customer_address_state = 0x7f11005f;
    public static final int customer_address_street = 0x7f110060;
    public static final int customer_email = 0x7f110061;
    public static final int customer_email_hint = 0x7f110062;
    public static final int customer_mobile_number = 0x7f110063;
    public static final int customer_mobile_number_hint = 0x7f110064;
    public static final int customer_name = 0x7f110065;
    public static final int customer_name_hint = 0x7f110066;
    public static final int customer_name_length_validation = 0x7f110067;
    public static final int customer_name_validation = 0x7f110068;
    public static final int design_develop = 0x7f11006b;
    public static final int dob_hint = 0x7f11006c;
    public static final int email_hint = 0x7f11006e;
    public static final int email_id_validation = 0x7f11006f;
    public static final int emi_calculator = 0x7f110070;
    public static final int enroll_referral_program = 0x7f110071;
    public static final int enroll_validation = 0x7f110072;
    public static final int enter_otp2 = 0x7f110073;
    public static final int estimate = 0x7f110075;
    public static final int fathername_hint = 0x7f110079;
    public static final int forgot_password = 0x7f11007b;
    public static final int full_name_hint = 0x7f11007c;
    public static final int full_name_length_validation = 0x7f11007d;
    public static final int full_name_validation = 0x7f11007e;
    public static final int gcm_defaultSenderId = 0x7f11007f;
    public static final int get_started = 0x7f110080;
    public static final int google_api_key = 0x7f110081;
    public static final int google_app_id = 0x7f110082;
    public static final int google_crash_reporting_api_key = 0x7f110083;
    public static final int google_storage_bucket = 0x7f110084;
    public static final int hello_blank_fragment = 0x7f110085;
    public static final int home = 0x7f110087;
    public static final int home_page_text = 0x7f110088;
    public static final int house_number_validation = 0x7f110089;
    public static final int invalid_dob = 0x7f11008d;
    public static final int invalid_email_id_validation = 0x7f11008e;
    public static final int lay_out = 0x7f110090;
    public static final int login_btn = 0x7f110091;
    /** 0x7F110092 */
    public static final int logout = 0x7f110092;
    /** 0x7F110093 */
    public static final int logout_dialog = 0x7f110093;
    /** 0x7F1100F9 */
    public static final int min_age_required = 0x7f1100f9;
    /** 0x7F1100FA */
    public static final int mobilenumber_hint = 0x7f1100fa;
    /** 0x7F1100FB */
    public static final int msg_internet_required = 0x7f1100fb;
    /** 0x7F110120 */
    public static final int navigation_drawer_close = 0x7f110120;
    /** 0x7F110121 */
    public static final int navigation_drawer_open = 0x7f110121;
    /** 0x7F110123 */
    public static final int new_password = 0x7f110123;
    /** 0x7F110124 */
    public static final int newpassword_validation = 0x7f110124;
    /** 0x7F110125 */
    public static final int next = 0x7f110125;
    /** 0x7F110126 */
    public static final int no = 0x7f110126;
    /** 0x7F110127 */
    public static final int nominee_name = 0x7f110127;
    /** 0x7F110129 */
    public static final int notifications = 0x7f110129;
    public static final int nr_hint = 0x7f11012a;
    public static final int occupation_hint = 0x7f11012b;
    /** 0x7F11012D */
    public static final int old_password = 0x7f11012d;
    /** 0x7F11012E */
    public static final int oldandnewcomparision = 0x7f11012e;
    /** 0x7F11012F */
    public static final int oldpassword_validation = 0x7f11012f;
    /** 0x7F110131 */
    public static final int ongoing_projects = 0x7f110131;
    /** 0x7F110132 */
    public static final int pan_number_hint = 0x7f110132;
    public static final int password_hint = 0x7f110133;
    public static final int password_length_validation = 0x7f110134;
    /** 0x7F110136 */
    public static final int password_validation = 0x7f110136;
    /** 0x7F110137 */
    public static final int passwords_not_matching = 0x7f110137;
    /** 0x7F11013C */
    public static final int permanent_address_hint = 0x7f11013c;
    /** 0x7F11013D */
    public static final int phone_number_validation = 0x7f11013d;
    /** 0x7F11013E */
    public static final int phone_number_validation_length = 0x7f11013e;
    /** 0x7F11013F */
    public static final int pincode_validation = 0x7F11013F;
    /** 0x7F110140 */
    public static final int please_select_project = 0x7F110140;
    /** 0x7F110141 */
    public static final int please_wait = 0x7F110141;
    /** 0x7F110142 */
    public static final int present_address_hint = 0x7F110142;
    /** 0x7F110143 */
    public static final int privacy_policy = 0x7F110143;
    public static final int profile = 0x7F110144;
    public static final int project_id = 0x7F110145;
    /** 0x7F110146 */
    public static final int projects = 0x7F110146;
    /** 0x7F110147 */
    public static final int provide_valid_customer_name = 0x7F110147;
    /** 0x7F110148 */
    public static final int provide_valid_full_name = 0x7F110148;
    /** 0x7F11014B */
    public static final int rate_app = 0x7F11014B;
    /** 0x7F11014C */
    public static final int referred_by_hint = 0x7F11014C;
    /** 0x7F11014D */
    public static final int register_now = 0x7F11014D;
    /** 0x7F11014E */
    public static final int remarks = 0x7F11014E;
    /** 0x7F11014F */
    public static final int remarks_hint = 0x7F11014F;
    /** 0x7F110150 */
    public static final int resend_otp = 0x7F110150;
    /** 0x7F110151 */
    public static final int reserved = 0x7F110151;
    /** 0x7F110152 */
    public static final int resetpassword = 0x7F110152;
    /** 0x7F110153 */
    public static final int same_as_present_address = 0x7F110153;
    /** 0x7F110155 */
    public static final int sec_mobilenumber_hint = 0x7F110155;
    /** 0x7F110156 */
    public static final int select_project = 0x7F110156;
    /** 0x7F110157 */
    public static final int select_project_validation = 0x7F110157;
    /** 0x7F110159 */
    public static final int share_app = 0x7F110159;
    /** 0x7F11015A */
    public static final int signup_btn = 0x7F11015A;
    /** 0x7F11015B */
    public static final int site_layout = 0x7F11015B;
    /** 0x7F11015C */
    public static final int site_visit = 0x7F11015C;
    /** 0x7F11015D */
    public static final int sold_out = 0x7F11015D;
    /** 0x7F11015E */
    public static final int state_validation = 0x7F11015E;
    /** 0x7F110160 */
    public static final int street_validation = 0x7F110160;
    /** 0x7F110161 */
    public static final int submit = 0x7F110161;
    public static final int telephone_number_hint = 0x7F110164;
    /** 0x7F110166 */
    public static final int title_activity_estimate = 0x7F110166;
    /** 0x7F110167 */
    public static final int tmr_infra = 0x7F110167;
    /** 0x7F11016A */
    public static final int type = 0x7F11016A;
    /** 0x7F11016B */
    public static final int user = 0x7F11016B;
    /** 0x7F11016C */
    public static final int verification = 0x7F11016C;
    /** 0x7F11016D */
    public static final int verification_msg = 0x7F11016D;
    /** 0x7F11016E */
    public static final int verification_text = 0x7F11016E;
    /** 0x7F11016F */
    public static final int visit_date = 0x7F11016F;
    /** 0x7F110170 */
    public static final int visit_date_validation = 0x7F110170;
    /** 0x7F110171 */
    public static final int visit_project = 0x7F110171;
    /** 0x7F110172 */
    public static final int yes = 0x7F110172;
  }

  /** Style resources. */
  public static final class style {
    private style() {
    }

    public static final int AppTheme = 0x7f120008;
    public static final int AppTheme_AppBarOverlay = 0x7f120009;
    /** 0x7F12000B */
    public static final int AppTheme_Notitile = 0x7f12000b;
    public static final int AppTheme_PopupOverlay = 0x7f12000a;
    public static final int DialogTheme = 0x7f120118;
    public static final int MyHintStyle = 0x7f120130;
    public static final int NavigationDrawerStyle = 0x7f120131;
    public static final int NegativeButtonStyle = 0x7f120132;
    public static final int PositiveButtonStyle = 0x7f120141;
    /** 0x7F120173 */
    public static final int TMR_AppBarOverlay = 0x7f120173;
    /** 0x7F120174 */
    public static final int TMR_PopupOverlay = 0x7f120174;
    /** 0x7F12024D */
    public static final int ThemeOverlay_App_TextInputLayout = 0x7f12024d;
    /** 0x7F12024B */
    public static final int Theme_TMR = 0x7f12024b;
    /** 0x7F12024C */
    public static final int Theme_TMR_NoActionBar = 0x7f12024c;
  }

  /** XML resources. */
  public static final class xml {
    private xml() {
    }

    /** 0x7F140000 */
    public static final int backup_rules = 0x7f140000;
    /** 0x7F140001 */
    public static final int data_extraction_rules = 0x7f140001;
    public static final int filepaths = 0x7f140002;
  }
}
