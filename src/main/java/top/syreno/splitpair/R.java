package top.syreno.splitpair;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int app_background = 2131034141;
        public static int ic_launcher_background = 2131034166;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165277;
        public static int ic_launcher_foreground = 2131165278;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;
    }

    public static final class string {
        private string() {}

        public static int about = 2131558427;
        public static int accessibility_disabled = 2131558428;
        public static int accessibility_enabled = 2131558429;
        public static int accessibility_service_description = 2131558430;
        public static int add_pair = 2131558431;
        public static int app_name = 2131558433;
        public static int appearance = 2131558434;
        public static int back = 2131558435;
        public static int cancel = 2131558443;
        public static int clear_search = 2131558444;
        public static int create_shortcut = 2131558447;
        public static int credits_he = 2131558448;
        public static int credits_link = 2131558449;
        public static int credits_title = 2131558450;
        public static int delete = 2131558453;
        public static int delete_pair_message = 2131558454;
        public static int delete_pair_title = 2131558455;
        public static int dynamic_color = 2131558457;
        public static int dynamic_color_summary = 2131558458;
        public static int empty_cta = 2131558459;
        public static int empty_subtitle = 2131558460;
        public static int empty_title = 2131558461;
        public static int first_choice = 2131558462;
        public static int home_title = 2131558463;
        public static int language = 2131558466;
        public static int language_english = 2131558467;
        public static int language_hebrew = 2131558468;
        public static int language_system = 2131558469;
        public static int launch = 2131558470;
        public static int launch_behavior = 2131558471;
        public static int launch_delay = 2131558472;
        public static int launch_delay_value = 2131558473;
        public static int loading_apps = 2131558474;
        public static int more_options = 2131558531;
        public static int msg_app_missing = 2131558532;
        public static int msg_launch_failed = 2131558533;
        public static int msg_pair_deleted = 2131558534;
        public static int msg_pair_saved = 2131558535;
        public static int msg_shortcut_requested = 2131558536;
        public static int msg_shortcut_unsupported = 2131558537;
        public static int no_apps_found = 2131558539;
        public static int open_accessibility_settings = 2131558543;
        public static int open_link = 2131558544;
        public static int pair_default_title = 2131558545;
        public static int pair_name = 2131558546;
        public static int pick_first_app = 2131558547;
        public static int pick_second_app = 2131558548;
        public static int rename = 2131558551;
        public static int rename_pair = 2131558552;
        public static int save = 2131558553;
        public static int search_apps = 2131558554;
        public static int settings = 2131558557;
        public static int step_of = 2131558559;
        public static int theme = 2131558563;
        public static int theme_dark = 2131558564;
        public static int theme_light = 2131558565;
        public static int theme_system = 2131558566;
        public static int use_accessibility = 2131558569;
        public static int use_accessibility_summary = 2131558570;
        public static int version = 2131558571;
    }

    public static final class style {
        private style() {}

        public static int Theme_SplitPair = 2131624205;
        public static int Theme_SplitPair_Transparent = 2131624206;
    }

    public static final class xml {
        private xml() {}

        public static int accessibility_service_config = 2131755008;
        public static int backup_rules = 2131755009;
        public static int data_extraction_rules = 2131755010;
        public static int locales_config = 2131755011;
    }
}
