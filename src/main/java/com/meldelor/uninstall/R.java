package com.meldelor.uninstall;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int exit_retention_exit = 2131034336;
        public static int exit_retention_keep_end = 2131034337;
        public static int exit_retention_keep_start = 2131034338;
        public static int exit_retention_message = 2131034339;
        public static int exit_retention_title = 2131034340;
        public static int uninstall_link = 2131035086;
        public static int uninstall_offer_badge_ads = 2131035087;
        public static int uninstall_offer_badge_feature = 2131035088;
        public static int uninstall_offer_badge_guide = 2131035089;
        public static int uninstall_page_bg = 2131035090;
        public static int uninstall_progress = 2131035091;
        public static int uninstall_progress_track = 2131035092;
        public static int uninstall_secondary_text = 2131035093;
        public static int uninstall_subtitle = 2131035094;
        public static int uninstall_title = 2131035095;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_exit_retention_card = 2131165415;
        public static int bg_exit_retention_keep_btn = 2131165416;
        public static int bg_uninstall_badge = 2131165440;
        public static int bg_uninstall_bullet_ads = 2131165441;
        public static int bg_uninstall_bullet_feature = 2131165442;
        public static int bg_uninstall_bullet_guide = 2131165443;
        public static int bg_uninstall_check_off = 2131165444;
        public static int bg_uninstall_check_on = 2131165445;
        public static int bg_uninstall_close = 2131165446;
        public static int bg_uninstall_keep_btn = 2131165447;
        public static int bg_uninstall_offer_ads = 2131165448;
        public static int bg_uninstall_offer_feature = 2131165449;
        public static int bg_uninstall_offer_guide = 2131165450;
        public static int bg_uninstall_page_gradient = 2131165451;
        public static int bg_uninstall_primary_btn = 2131165452;
        public static int bg_uninstall_progress_fill = 2131165453;
        public static int bg_uninstall_progress_track = 2131165454;
        public static int bg_uninstall_reason_selected = 2131165455;
        public static int bg_uninstall_reason_unselected = 2131165456;
        public static int bg_uninstall_secondary_btn = 2131165457;
        public static int ic_exit_retention = 2131165505;
        public static int ic_unapp = 2131165543;
        public static int ic_unapp_honor = 2131165544;
        public static int ic_unapp_huawei = 2131165545;
        public static int ic_unapp_oppo = 2131165546;
        public static int ic_unapp_vivo = 2131165547;
        public static int ic_unapp_xiaomi = 2131165548;
        public static int ic_uninstall_check_mark = 2131165549;
        public static int ic_uninstall_close = 2131165550;
        public static int ic_uninstall_shield = 2131165551;
        public static int ic_uninstall_trash = 2131165552;
        public static int img_uninstall_loading = 2131165558;
    }

    public static final class id {
        private id() {
        }

        public static int ad_container = 2131230798;
        public static int btn_direct_exit = 2131230839;
        public static int btn_direct_uninstall = 2131230840;
        public static int btn_keep_looking = 2131230844;
        public static int btn_keep_using = 2131230845;
        public static int btn_reason_close = 2131230865;
        public static int btn_retention_close = 2131230866;
        public static int btn_retention_primary = 2131230867;
        public static int btn_retention_secondary = 2131230868;
        public static int btn_see_solution = 2131230874;
        public static int btn_still_uninstall = 2131230878;
        public static int exit_native_ad_container = 2131230985;
        public static int iv_bullet = 2131231046;
        public static int iv_exit_retention = 2131231047;
        public static int iv_loading_illustration = 2131231049;
        public static int iv_reason_check = 2131231058;
        public static int iv_uninstall_trash = 2131231063;
        public static int layout_offer_bullets = 2131231777;
        public static int layout_offer_card = 2131231778;
        public static int layout_reason_options = 2131231779;
        public static int layout_selected_reason = 2131231780;
        public static int loading_progress_fill = 2131231798;
        public static int loading_progress_track = 2131231799;
        public static int page_confirm = 2131231915;
        public static int page_loading = 2131231916;
        public static int page_reason = 2131231917;
        public static int page_retention = 2131231918;
        public static int tv_bullet = 2131232196;
        public static int tv_exit_message = 2131232211;
        public static int tv_exit_title = 2131232212;
        public static int tv_loading_percent = 2131232218;
        public static int tv_loading_subtitle = 2131232219;
        public static int tv_loading_title = 2131232220;
        public static int tv_offer_badge = 2131232232;
        public static int tv_offer_desc = 2131232233;
        public static int tv_offer_title = 2131232234;
        public static int tv_reason_subtitle = 2131232237;
        public static int tv_reason_title = 2131232238;
        public static int tv_retention_subtitle = 2131232239;
        public static int tv_retention_title = 2131232240;
        public static int tv_selected_reason_title = 2131232242;
        public static int tv_uninstall_subtitle = 2131232250;
        public static int tv_uninstall_title = 2131232251;
        public static int uninstall_root = 2131232254;
        public static int view_flipper = 2131232263;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_uninstall_guide = 2131427362;
        public static int dialog_exit_retention = 2131427383;
        public static int item_uninstall_bullet = 2131427403;
        public static int item_uninstall_reason = 2131427404;
        public static int layout_uninstall_confirm = 2131427604;
        public static int layout_uninstall_loading = 2131427605;
        public static int layout_uninstall_reason = 2131427606;
        public static int layout_uninstall_retention = 2131427607;
    }

    public static final class string {
        private string() {
        }

        public static int exit_retention_exit = 2131755086;
        public static int exit_retention_keep = 2131755087;
        public static int exit_retention_message = 2131755088;
        public static int exit_retention_title = 2131755089;
        public static int shortcut_quick_uninstall = 2131755327;
        public static int shortcut_uninstall = 2131755328;
        public static int uninstall_close = 2131755428;
        public static int uninstall_confirm_subtitle = 2131755429;
        public static int uninstall_confirm_title = 2131755430;
        public static int uninstall_direct = 2131755431;
        public static int uninstall_keep_looking = 2131755432;
        public static int uninstall_loading_percent = 2131755433;
        public static int uninstall_loading_percent_zero = 2131755434;
        public static int uninstall_loading_secure = 2131755435;
        public static int uninstall_loading_subtitle = 2131755436;
        public static int uninstall_loading_title = 2131755437;
        public static int uninstall_open_fail = 2131755438;
        public static int uninstall_reason_selected = 2131755439;
        public static int uninstall_reason_subtitle = 2131755440;
        public static int uninstall_reason_title = 2131755441;
        public static int uninstall_see_solution = 2131755442;
        public static int uninstall_still_uninstall = 2131755443;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_ExitRetentionDialog = 2131821115;
        public static int Theme_UninstallGuide = 2131821194;
    }
}
