package com.brilevo.otcdefendantapp;

/** Application-specific resources. */
public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int black = 0x7f050021;
        public static final int bottom_nav_icon_color_selector = 0x7f050022;
        public static final int otc_background_screen = 0x7f0500c4;
        public static final int otc_blue = 0x7f0500c5;
        public static final int otc_green = 0x7f0500c6;
        public static final int otc_grey = 0x7f0500c7;
        public static final int otc_grey_light = 0x7f0500c8;
        public static final int otc_primary = 0x7f0500c9;
        public static final int otc_red = 0x7f0500ca;
        public static final int otc_text_color = 0x7f0500cb;
        public static final int otc_transparent = 0x7f0500cc;
        public static final int otc_yellow = 0x7f0500cd;
        public static final int purple_200 = 0x7f0500d6;
        public static final int purple_500 = 0x7f0500d7;
        public static final int purple_700 = 0x7f0500d8;
        public static final int teal_200 = 0x7f0500e6;
        public static final int teal_700 = 0x7f0500e7;
        public static final int white = 0x7f0500ec;
        public static final int whiteWithOpacity = 0x7f0500ed;
        public static final int whiteWithOpacity62 = 0x7f0500ee;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 0x7f060052;
        public static final int activity_vertical_margin = 0x7f060053;
        public static final int description = 0x7f060062;
        public static final int space = 0x7f060196;
        public static final int title = 0x7f0601a7;
        public static final int width_title = 0x7f0601b0;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_forgot_password = 0x7f07005d;
        public static final int ic_arrow_rigth = 0x7f070086;
        public static final int ic_article = 0x7f070087;
        public static final int ic_back = 0x7f070088;
        public static final int ic_baseline_camera_alt_24 = 0x7f070089;
        public static final int ic_call = 0x7f07008a;
        public static final int ic_cancel = 0x7f07008b;
        public static final int ic_chat = 0x7f07008c;
        public static final int ic_clean = 0x7f07008d;
        public static final int ic_close = 0x7f07008f;
        public static final int ic_close_white = 0x7f070090;
        public static final int ic_dashboard_black_24dp = 0x7f070091;
        public static final int ic_email = 0x7f070092;
        public static final int ic_eye = 0x7f070093;
        public static final int ic_eye_on = 0x7f070094;
        public static final int ic_home_black_24dp = 0x7f070095;
        public static final int ic_image = 0x7f070096;
        public static final int ic_info = 0x7f070097;
        public static final int ic_launch = 0x7f070099;
        public static final int ic_launcher_background = 0x7f07009a;
        public static final int ic_launcher_foreground = 0x7f07009b;
        public static final int ic_location = 0x7f07009c;
        public static final int ic_login = 0x7f07009d;
        public static final int ic_notifications_black_24dp = 0x7f0700a2;
        public static final int ic_report = 0x7f0700a3;
        public static final int ic_save = 0x7f0700a4;
        public static final int ic_search = 0x7f0700a5;
        public static final int ic_send = 0x7f0700a6;
        public static final int ic_service = 0x7f0700a7;
        public static final int ic_square = 0x7f0700a8;
        public static final int ic_upload = 0x7f0700a9;
        public static final int icon_help = 0x7f0700aa;
        public static final int item_message = 0x7f0700ac;
        public static final int item_message_other = 0x7f0700ad;
        public static final int logo = 0x7f0700ae;
        public static final int logo_country = 0x7f0700af;
        public static final int logo_otc_bar = 0x7f0700b0;
        public static final int otc_button = 0x7f0700d2;
        public static final int otc_circle = 0x7f0700d3;
        public static final int otc_edit_text = 0x7f0700d4;
        public static final int otc_edit_text_with_icon = 0x7f0700d5;
        public static final int otc_icon_edit_text = 0x7f0700d6;
        public static final int otc_round = 0x7f0700d7;
        public static final int otc_round_top = 0x7f0700d8;
        public static final int splash = 0x7f0700d9;
    }

    public static final class id {
        private id() {
        }

        public static final int action_loginFragment_to_forgotPasswordFragment2 = 0x7f08003c;
        public static final int action_navigation_report_to_reportFormFragment = 0x7f080042;
        public static final int action_navigation_upload_to_createPdfFragment = 0x7f080043;
        public static final int action_servicesFragment_to_serviceDetailFragment = 0x7f080044;
        public static final int bt_add_group = 0x7f08005f;
        public static final int bt_create_pdf = 0x7f080060;
        public static final int bt_help = 0x7f080061;
        public static final int bt_laboratories = 0x7f080062;
        public static final int bt_license = 0x7f080063;
        public static final int bt_new_file = 0x7f080064;
        public static final int bt_new_photo = 0x7f080065;
        public static final int bt_notes = 0x7f080066;
        public static final int btnGoToHome = 0x7f080067;
        public static final int btnSend = 0x7f080068;
        public static final int btn_send = 0x7f080069;
        public static final int button = 0x7f08006a;
        public static final int container = 0x7f080083;
        public static final int containerCamera = 0x7f080084;
        public static final int container_body = 0x7f080085;
        public static final int container_btn = 0x7f080086;
        public static final int container_email = 0x7f080087;
        public static final int container_footer = 0x7f080088;
        public static final int container_icon = 0x7f080089;
        public static final int container_icon_status = 0x7f08008a;
        public static final int container_icon_view = 0x7f08008b;
        public static final int container_info = 0x7f08008c;
        public static final int container_main_camera = 0x7f08008d;
        public static final int container_map = 0x7f08008e;
        public static final int container_message = 0x7f08008f;
        public static final int container_notification = 0x7f080090;
        public static final int container_phone = 0x7f080091;
        public static final int container_report = 0x7f080092;
        public static final int createPdfFragment = 0x7f080099;
        public static final int dateContainer = 0x7f08009e;
        public static final int dateTV = 0x7f08009f;
        public static final int description = 0x7f0800a7;
        public static final int etEmail = 0x7f0800c5;
        public static final int etMessage = 0x7f0800c6;
        public static final int etPassword = 0x7f0800c7;
        public static final int etSearch = 0x7f0800c8;
        public static final int forgotPasswordFragment2 = 0x7f0800d6;
        public static final int header = 0x7f0800e1;
        public static final int helpFragment = 0x7f0800e3;
        public static final int home_navigation = 0x7f0800e7;
        public static final int idPDFView = 0x7f0800ed;
        public static final int ivBusiness = 0x7f0800fb;
        public static final int ivLogo = 0x7f0800fc;
        public static final int ivLogout = 0x7f0800fd;
        public static final int ivQuestion = 0x7f0800fe;
        public static final int ivServices = 0x7f0800ff;
        public static final int ivStatus = 0x7f080100;
        public static final int iv_back = 0x7f080101;
        public static final int iv_camera = 0x7f080102;
        public static final int iv_close = 0x7f080103;
        public static final int iv_icon = 0x7f080104;
        public static final int iv_image = 0x7f080105;
        public static final int iv_send = 0x7f080106;
        public static final int ll_button = 0x7f080113;
        public static final int loginFragment = 0x7f080114;
        public static final int login_navigation = 0x7f080115;
        public static final int map = 0x7f080116;
        public static final int map_report = 0x7f080117;
        public static final int map_services = 0x7f080118;
        public static final int messageTV = 0x7f08012f;
        public static final int navNotification = 0x7f080151;
        public static final int navReport = 0x7f080152;
        public static final int nav_host_fragment = 0x7f080154;
        public static final int nav_host_fragment_activity_tabbar = 0x7f080155;
        public static final int nav_view = 0x7f080157;
        public static final int navigation_chat = 0x7f08015c;
        public static final int navigation_home = 0x7f08015e;
        public static final int navigation_notifications = 0x7f08015f;
        public static final int navigation_report = 0x7f080160;
        public static final int navigation_upload = 0x7f080161;
        public static final int pdfWebView = 0x7f080176;
        public static final int policyFragment = 0x7f08017a;
        public static final int reportFormFragment = 0x7f080182;
        public static final int rvChat = 0x7f08018a;
        public static final int rvGalley = 0x7f08018b;
        public static final int rvNotification = 0x7f08018c;
        public static final int rvReport = 0x7f08018d;
        public static final int rvServices = 0x7f08018e;
        public static final int rvUpload = 0x7f08018f;
        public static final int rv_question = 0x7f080190;
        public static final int serviceDetailFragment = 0x7f0801a9;
        public static final int servicesFragment = 0x7f0801aa;
        public static final int termsFragment = 0x7f0801da;
        public static final int title = 0x7f0801f1;
        public static final int titleCamera = 0x7f0801f2;
        public static final int titleContainer = 0x7f0801f3;
        public static final int titleForm = 0x7f0801f5;
        public static final int titleFormMap = 0x7f0801f6;
        public static final int tvAddress = 0x7f080204;
        public static final int tvAddressTitle = 0x7f080205;
        public static final int tvDescription = 0x7f080206;
        public static final int tvDescriptionNotification = 0x7f080207;
        public static final int tvDescriptionReport = 0x7f080208;
        public static final int tvDescriptionRepport = 0x7f080209;
        public static final int tvDescriptionTitle = 0x7f08020a;
        public static final int tvEmail = 0x7f08020b;
        public static final int tvEmailTitle = 0x7f08020c;
        public static final int tvForgot = 0x7f08020d;
        public static final int tvHour = 0x7f08020e;
        public static final int tvHourNotification = 0x7f08020f;
        public static final int tvInfoCountry = 0x7f080210;
        public static final int tvInfoCountryTitle = 0x7f080211;
        public static final int tvInfoName = 0x7f080212;
        public static final int tvInfoNameTitle = 0x7f080213;
        public static final int tvInfoOfficer = 0x7f080214;
        public static final int tvInfoOfficerTitle = 0x7f080215;
        public static final int tvInfoProbationer = 0x7f080216;
        public static final int tvInfoProbationerTitle = 0x7f080217;
        public static final int tvInfoTitle = 0x7f080218;
        public static final int tvPhone = 0x7f080219;
        public static final int tvPhoneTitle = 0x7f08021a;
        public static final int tvPrivacy = 0x7f08021b;
        public static final int tvRealTime = 0x7f08021c;
        public static final int tvRemember = 0x7f08021d;
        public static final int tvTerms = 0x7f08021e;
        public static final int tvTerms1 = 0x7f08021f;
        public static final int tvTerms2 = 0x7f080220;
        public static final int tvTitle = 0x7f080221;
        public static final int tvTitleMap = 0x7f080222;
        public static final int tvTitleNav = 0x7f080223;
        public static final int tvTitleNotification = 0x7f080224;
        public static final int tvTitleReport = 0x7f080225;
        public static final int tv_camera = 0x7f080226;
        public static final int tv_close = 0x7f080227;
        public static final int tv_create_pdf = 0x7f080228;
        public static final int tv_description_info = 0x7f080229;
        public static final int tv_gallery = 0x7f08022a;
        public static final int tv_icon = 0x7f08022b;
        public static final int tv_search_file = 0x7f08022c;
        public static final int tv_status_report = 0x7f08022d;
        public static final int tv_title_info = 0x7f08022e;
        public static final int tv_title_recycler = 0x7f08022f;
        public static final int txtOtherUser = 0x7f080230;
        public static final int view_forgot = 0x7f080236;
        public static final int view_info = 0x7f080237;
        public static final int view_login = 0x7f080238;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 0x7f0b001c;
        public static final int activity_tabbar = 0x7f0b001d;
        public static final int chat_fragment = 0x7f0b001e;
        public static final int create_pdf_fragment = 0x7f0b001f;
        public static final int forgot_password_fragment = 0x7f0b0030;
        public static final int fragment_home = 0x7f0b0031;
        public static final int fragment_notifications = 0x7f0b0032;
        public static final int fragment_policy = 0x7f0b0033;
        public static final int help_fragment = 0x7f0b0034;
        public static final int item_image = 0x7f0b0035;
        public static final int item_message = 0x7f0b0036;
        public static final int item_message_other = 0x7f0b0037;
        public static final int item_notification = 0x7f0b0038;
        public static final int item_question = 0x7f0b0039;
        public static final int item_report = 0x7f0b003a;
        public static final int item_services = 0x7f0b003b;
        public static final int item_title_date = 0x7f0b003c;
        public static final int item_upload = 0x7f0b003d;
        public static final int login_fragment = 0x7f0b003e;
        public static final int modal_otc = 0x7f0b004d;
        public static final int popup_upload = 0x7f0b007a;
        public static final int report_form_fragment = 0x7f0b007b;
        public static final int report_fragment = 0x7f0b007c;
        public static final int service_detail_fragment = 0x7f0b0080;
        public static final int services_fragment = 0x7f0b0081;
        public static final int splash_main = 0x7f0b0082;
        public static final int terms_fragment = 0x7f0b0084;
        public static final int upload_fragment = 0x7f0b0094;
        public static final int visor_fragment = 0x7f0b0095;
        public static final int visor_image_fragment = 0x7f0b0096;
    }

    public static final class menu {
        private menu() {
        }

        public static final int bottom_nav_menu = 0x7f0c0000;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_foreground = 0x7f0d0001;
        public static final int ic_launcher_round = 0x7f0d0002;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int login_navigation = 0x7f0e0000;
        public static final int mobile_navigation = 0x7f0e0001;
    }

    public static final class raw {
        private raw() {
        }

        public static final int alarma = 0x7f100000;
    }

    public static final class string {
        private string() {
        }

        public static final int API_KEY_GOOGLE_MAP = 0x7f110000;
        public static final int app_name = 0x7f11001c;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f110025;
        public static final int default_notification_channel_id = 0x7f110038;
        public static final int default_web_client_id = 0x7f110039;
        public static final int firebase_database_url = 0x7f110041;
        public static final int gcm_defaultSenderId = 0x7f110042;
        public static final int google_api_key = 0x7f110043;
        public static final int google_app_id = 0x7f110044;
        public static final int google_crash_reporting_api_key = 0x7f110045;
        public static final int google_storage_bucket = 0x7f110046;
        public static final int launch_activity = 0x7f11004a;
        public static final int location_unknown = 0x7f11004b;
        public static final int location_updated = 0x7f11004c;
        public static final int location_updates_label = 0x7f11004d;
        public static final int ok = 0x7f110087;
        public static final int padding = 0x7f110088;
        public static final int permission_background_explanation = 0x7f11008e;
        public static final int permission_background_title = 0x7f11008f;
        public static final int permission_denied_Notification = 0x7f110090;
        public static final int permission_denied_explanation = 0x7f110091;
        public static final int permission_rationale = 0x7f110092;
        public static final int preference_file_key = 0x7f110093;
        public static final int project_id = 0x7f110094;
        public static final int remove_location_updates = 0x7f110095;
        public static final int request_location_updates = 0x7f110096;
        public static final int settings = 0x7f110098;
        public static final int title_Upload = 0x7f11009a;
        public static final int title_activity_tabbar = 0x7f11009b;
        public static final int title_chat = 0x7f11009c;
        public static final int title_dashboard = 0x7f11009d;
        public static final int title_home = 0x7f11009e;
        public static final int title_notifications = 0x7f11009f;
        public static final int title_report = 0x7f1100a0;
    }

    public static final class style {
        private style() {
        }

        public static final int CustomAlertDialog = 0x7f1200e7;
        public static final int CustomProgress = 0x7f1200e8;
        public static final int Theme_OTCVictimApp = 0x7f1201d9;
        public static final int navTextActive = 0x7f1202d9;
        public static final int navTextInactive = 0x7f1202da;
        public static final int popup_view = 0x7f1202db;
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 0x7f140000;
    }

}
