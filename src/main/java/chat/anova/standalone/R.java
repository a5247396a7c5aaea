package chat.anova.standalone;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int anova_launch_background = 0x7f020002;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int anova = 0x7f080000;
    }

    public static final class string {
        private string() {}
        public static int gcm_defaultSenderId = 0x7f0a0013;
        public static int google_api_key = 0x7f0a0014;
        public static int google_app_id = 0x7f0a0015;
        public static int google_crash_reporting_api_key = 0x7f0a0016;
        public static int google_storage_bucket = 0x7f0a0017;
        public static int project_id = 0x7f0a0018;
    }

    public static final class style {
        private style() {}
        public static int Theme_Anova = 0x7f0b0005;
    }
}
