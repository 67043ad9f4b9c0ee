package com.calnelio.callassistant;

public final class R {

    private R() {
    }

    /**
     * Color declarations.
     */
    public static final class color {

        public static int accent_blue = 0x7f050019;

        public static int accent_green = 0x7f05001a;

        public static int accent_red = 0x7f05001d;

        public static int bg_dark = 0x7f050024;

        public static int black = 0x7f050025;

        public static int border_dark = 0x7f050026;

        public static int card_dark = 0x7f050031;

        public static int purple_200 = 0x7f0502fb;

        public static int purple_500 = 0x7f0502fc;

        public static int purple_700 = 0x7f0502fd;

        public static int teal_200 = 0x7f05030a;

        public static int teal_700 = 0x7f05030b;

        public static int text_primary = 0x7f05030c;

        public static int text_secondary = 0x7f05030d;

        public static int white = 0x7f050310;

        private color() {
        }
    }

    /**
     * Drawable declarations.
     */
    public static final class drawable {

        public static int bg_dot_offline = 0x7f070079;

        public static int bg_dot_online = 0x7f07007a;

        public static int bg_status_badge = 0x7f07007b;

        public static int ic_launcher_background = 0x7f070093;

        public static int ic_launcher_foreground = 0x7f070094;

        private drawable() {
        }
    }

    /**
     * ID declarations.
     */
    public static final class id {

        public static int badgePhoneStatus = 0x7f080057;

        public static int badgeWebStatus = 0x7f080058;

        public static int btnClearLogs = 0x7f080064;

        public static int btnDiagnostics = 0x7f080065;

        public static int btnDoLogin = 0x7f080066;

        public static int btnDoLogout = 0x7f080067;

        public static int btnGoToLogin = 0x7f080068;

        public static int btnOpenWeb = 0x7f080069;

        public static int btnOverlayPermission = 0x7f08006a;

        public static int btnSaveServer = 0x7f08006b;

        public static int btnScanQrForWeb = 0x7f08006c;

        public static int btnScanQrToLogin = 0x7f08006d;

        public static int btnToggleService = 0x7f08006e;

        public static int btnWidgetClose = 0x7f08006f;

        public static int btnWidgetOpenCRM = 0x7f080070;

        public static int btnXiaomiSettings = 0x7f080071;

        public static int cardAuth = 0x7f080076;

        public static int cardAuthNotice = 0x7f080077;

        public static int cardWidgetRoot = 0x7f080078;

        public static int dotPhoneStatus = 0x7f0800b0;

        public static int dotWebStatus = 0x7f0800b1;

        public static int etAuthPassword = 0x7f0800c8;

        public static int etAuthUsername = 0x7f0800c9;

        public static int etServerHost = 0x7f0800ca;

        public static int layoutLoggedIn = 0x7f080100;

        public static int layoutLoggedOut = 0x7f080101;

        public static int layoutMainFeatures = 0x7f080102;

        public static int layoutMatchedSubscriber = 0x7f080103;

        public static int layoutTabLogs = 0x7f080104;

        public static int layoutTabMonitoring = 0x7f080105;

        public static int layoutTabProfile = 0x7f080106;

        public static int layoutWidgetHeader = 0x7f080107;

        public static int mainTabLayout = 0x7f080111;

        public static int scrollLogs = 0x7f080197;

        public static int scrollWidgetTranscript = 0x7f080199;

        public static int tabItemLogs = 0x7f0801ce;

        public static int tabItemMonitoring = 0x7f0801cf;

        public static int tabItemProfile = 0x7f0801d0;

        public static int tvCallStatus = 0x7f0801ff;

        public static int tvCallerInfo = 0x7f080200;

        public static int tvLoggedInUserInfo = 0x7f080201;

        public static int tvLogs = 0x7f080202;

        public static int tvPhoneStatus = 0x7f080203;

        public static int tvServiceStatus = 0x7f080204;

        public static int tvWebStatus = 0x7f080205;

        public static int tvWidgetCaller = 0x7f080206;

        public static int tvWidgetStatus = 0x7f080207;

        public static int tvWidgetSubscriberPoint = 0x7f080208;

        public static int tvWidgetSubscriberRole = 0x7f080209;

        public static int tvWidgetSubscriberTitle = 0x7f08020a;

        public static int tvWidgetTranscript = 0x7f08020b;

        private id() {
        }
    }

    /**
     * Layout declarations.
     */
    public static final class layout {

        public static int activity_main = 0x7f0b001c;

        public static int layout_floating_widget = 0x7f0b002f;

        private layout() {
        }
    }

    /**
     * Mipmap declarations.
     */
    public static final class mipmap {

        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {
        }
    }

    /**
     * String declarations.
     */
    public static final class string {

        public static int app_name = 0x7f10001c;

        public static int btn_open_web = 0x7f100025;

        public static int btn_start_service = 0x7f100026;

        public static int btn_stop_service = 0x7f100027;

        public static int btn_test_stream = 0x7f100028;

        public static int call_idle = 0x7f100029;

        public static int call_recording = 0x7f100031;

        public static int default_server_host = 0x7f100036;

        public static int permissions_required = 0x7f1000b2;

        public static int server_url_hint = 0x7f1000b7;

        public static int status_service_running = 0x7f1000bb;

        public static int status_service_stopped = 0x7f1000bc;

        private string() {
        }
    }

    /**
     * Style declarations.
     */
    public static final class style {

        public static int Theme_CallAssistant = 0x7f110221;

        private style() {
        }
    }
}
