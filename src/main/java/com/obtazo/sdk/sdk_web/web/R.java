package com.obtazo.sdk.sdk_web.web;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 0x7f0b0000;
        public static final int w43_file_paths = 0x7f0b0001;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] W43_TagFlowLayout = {0x7f020000, 0x7f020001, 0x7f020002};
        public static final int W43_TagFlowLayout_w43_auto_select_effect = 0x00000000;
        public static final int W43_TagFlowLayout_w43_gravity = 0x00000001;
        public static final int W43_TagFlowLayout_w43_max_select = 0x00000002;
    }

    public static final class style {
        private style() {
        }

        public static final int w43_activity_dialog_theme = 0x7f090000;
        public static final int w43_activity_dialog_theme_DimEnabled = 0x7f090001;
        public static final int w43_dialog_theme = 0x7f090002;
        public static final int w43_dialog_theme_DimEnabled = 0x7f090003;
        public static final int w43_fullscreen_dialog_theme = 0x7f090004;
        public static final int w43_loading_dialog_theme = 0x7f090005;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f080000;
    }

    public static final class layout {
        private layout() {
        }

        public static final int w43_activity_account_center = 0x7f060001;
        public static final int w43_activity_forgot_pwd = 0x7f060002;
        public static final int w43_custom_edittext = 0x7f060003;
        public static final int w43_dialog_agreement_popup = 0x7f060004;
        public static final int w43_dialog_binding_phone = 0x7f060005;
        public static final int w43_dialog_change_phone = 0x7f060006;
        public static final int w43_dialog_change_pwd = 0x7f060007;
        public static final int w43_dialog_common = 0x7f060008;
        public static final int w43_dialog_full_screen_web = 0x7f060009;
        public static final int w43_dialog_loading = 0x7f06000a;
        public static final int w43_dialog_login = 0x7f06000b;
        public static final int w43_dialog_pay = 0x7f06000c;
        public static final int w43_dialog_real_name = 0x7f06000d;
        public static final int w43_dialog_save_up_acct = 0x7f06000e;
        public static final int w43_dialog_update_version = 0x7f06000f;
        public static final int w43_dialog_vip_activity = 0x7f060010;
        public static final int w43_dialog_webview = 0x7f060011;
        public static final int w43_dialog_withdraw_cash = 0x7f060012;
        public static final int w43_dialog_wx_official_service = 0x7f060013;
        public static final int w43_float_pop = 0x7f060014;
        public static final int w43_fragment_account_webviwe = 0x7f060015;
        public static final int w43_fragment_forgot_pwd1 = 0x7f060016;
        public static final int w43_fragment_forgot_pwd2 = 0x7f060017;
        public static final int w43_fragment_forgot_pwd3 = 0x7f060018;
        public static final int w43_fragment_gift_bag = 0x7f060019;
        public static final int w43_fragment_red_bag = 0x7f06001a;
        public static final int w43_fragment_service = 0x7f06001b;
        public static final int w43_head_red_bag = 0x7f06001c;
        public static final int w43_item_account = 0x7f06001d;
        public static final int w43_item_float = 0x7f06001e;
        public static final int w43_item_gift_bag = 0x7f06001f;
        public static final int w43_item_option = 0x7f060020;
        public static final int w43_item_pay = 0x7f060021;
        public static final int w43_item_red_bag = 0x7f060022;
        public static final int w43_item_service = 0x7f060023;
        public static final int w43_item_withdraw_cash = 0x7f060024;
        public static final int w43_layout_listview = 0x7f060025;
        public static final int w43_layout_title = 0x7f060026;
        public static final int w43_layout_webview = 0x7f060027;
        public static final int w43_option = 0x7f060028;
        public static final int w43_update_version = 0x7f060029;
        public static final int w43_view_fast_login = 0x7f06002a;
        public static final int w43_view_login = 0x7f06002b;
        public static final int w43_view_login_mix = 0x7f06002c;
        public static final int w43_view_phone_login = 0x7f06002d;
        public static final int w43_view_registr = 0x7f06002e;
    }

    public static final class id {
        private id() {
        }

        public static final int center = 0x7f050000;
        public static final int left = 0x7f050001;
        public static final int right = 0x7f050002;
        public static final int w43_bottom_rbtn1 = 0x7f050003;
        public static final int w43_bottom_rbtn2 = 0x7f050004;
        public static final int w43_bottom_rbtn3 = 0x7f050005;
        public static final int w43_bottom_rg = 0x7f050006;
        public static final int w43_btn_ok = 0x7f050007;
        public static final int w43_cb_send_captcha = 0x7f050008;
        public static final int w43_cb_set_pwd = 0x7f050009;
        public static final int w43_cb_user_input_name = 0x7f05000a;
        public static final int w43_delete_text = 0x7f05000b;
        public static final int w43_et_account = 0x7f05000c;
        public static final int w43_et_content = 0x7f05000d;
        public static final int w43_et_eye = 0x7f05000e;
        public static final int w43_et_history = 0x7f05000f;
        public static final int w43_et_icon = 0x7f050010;
        public static final int w43_et_identity_card = 0x7f050011;
        public static final int w43_et_line = 0x7f050012;
        public static final int w43_et_new_phone = 0x7f050013;
        public static final int w43_et_new_pwd = 0x7f050014;
        public static final int w43_et_old_pwd = 0x7f050015;
        public static final int w43_et_phone = 0x7f050016;
        public static final int w43_et_pwd = 0x7f050017;
        public static final int w43_et_real_name = 0x7f050018;
        public static final int w43_et_repeat_new_phone = 0x7f050019;
        public static final int w43_et_send_code = 0x7f05001a;
        public static final int w43_et_verifi_pwd = 0x7f05001b;
        public static final int w43_et_verify_pwd = 0x7f05001c;
        public static final int w43_fast_login_view = 0x7f05001d;
        public static final int w43_fl_choice = 0x7f05001e;
        public static final int w43_fl_root = 0x7f05001f;
        public static final int w43_flow = 0x7f050020;
        public static final int w43_fy_item_image_et_root = 0x7f050021;
        public static final int w43_gv = 0x7f050022;
        public static final int w43_gv_pay = 0x7f050023;
        public static final int w43_hl_pop = 0x7f050024;
        public static final int w43_iv_cash = 0x7f050025;
        public static final int w43_iv_choice = 0x7f050026;
        public static final int w43_iv_close = 0x7f050027;
        public static final int w43_iv_content = 0x7f050028;
        public static final int w43_iv_del = 0x7f050029;
        public static final int w43_iv_fast_loading = 0x7f05002a;
        public static final int w43_iv_float = 0x7f05002b;
        public static final int w43_iv_ico = 0x7f05002c;
        public static final int w43_iv_icon = 0x7f05002d;
        public static final int w43_iv_loading = 0x7f05002e;
        public static final int w43_iv_logo = 0x7f05002f;
        public static final int w43_iv_pay = 0x7f050030;
        public static final int w43_iv_rebound = 0x7f050031;
        public static final int w43_iv_right_back = 0x7f050032;
        public static final int w43_iv_sub_infor = 0x7f050033;
        public static final int w43_iv_tips_icon = 0x7f050034;
        public static final int w43_iv_title_icon = 0x7f050035;
        public static final int w43_iv_title_left = 0x7f050036;
        public static final int w43_iv_title_right = 0x7f050037;
        public static final int w43_iv_update = 0x7f050038;
        public static final int w43_line = 0x7f050039;
        public static final int w43_ll = 0x7f05003a;
        public static final int w43_ll_agree = 0x7f05003b;
        public static final int w43_ll_float = 0x7f05003c;
        public static final int w43_ll_ico = 0x7f05003d;
        public static final int w43_ll_subscribe = 0x7f05003e;
        public static final int w43_ll_title_left = 0x7f05003f;
        public static final int w43_ll_title_right = 0x7f050040;
        public static final int w43_login_mix_view = 0x7f050042;
        public static final int w43_login_root = 0x7f050043;
        public static final int w43_lv = 0x7f050044;
        public static final int w43_no_data = 0x7f050045;
        public static final int w43_pager_tab = 0x7f050046;
        public static final int w43_pb_download = 0x7f050047;
        public static final int w43_privacy_agree = 0x7f050048;
        public static final int w43_right = 0x7f050049;
        public static final int w43_rl_float = 0x7f05004a;
        public static final int w43_rl_title = 0x7f05004b;
        public static final int w43_rl_withdraw_cash = 0x7f05004c;
        public static final int w43_sv_root = 0x7f05004d;
        public static final int w43_tv_account = 0x7f05004e;
        public static final int w43_tv_agree = 0x7f05004f;
        public static final int w43_tv_agree_select = 0x7f050050;
        public static final int w43_tv_amount = 0x7f050051;
        public static final int w43_tv_btn = 0x7f050052;
        public static final int w43_tv_cash = 0x7f050053;
        public static final int w43_tv_channel_name = 0x7f050054;
        public static final int w43_tv_confirm = 0x7f050055;
        public static final int w43_tv_contact_service = 0x7f050056;
        public static final int w43_tv_content = 0x7f050057;
        public static final int w43_tv_fast_change_account = 0x7f050058;
        public static final int w43_tv_fast_user_name = 0x7f050059;
        public static final int w43_tv_float = 0x7f05005a;
        public static final int w43_tv_game_grade = 0x7f05005b;
        public static final int w43_tv_gift_bag_content = 0x7f05005c;
        public static final int w43_tv_gift_bag_name = 0x7f05005d;
        public static final int w43_tv_gift_bag_num = 0x7f05005e;
        public static final int w43_tv_gift_bag_sn = 0x7f05005f;
        public static final int w43_tv_gift_bag_state = 0x7f050060;
        public static final int w43_tv_hint = 0x7f050061;
        public static final int w43_tv_hint1 = 0x7f050062;
        public static final int w43_tv_hint2 = 0x7f050063;
        public static final int w43_tv_left = 0x7f050064;
        public static final int w43_tv_loading = 0x7f050065;
        public static final int w43_tv_my_balance = 0x7f050066;
        public static final int w43_tv_name = 0x7f050067;
        public static final int w43_tv_no_pay = 0x7f050068;
        public static final int w43_tv_pay_discount = 0x7f050069;
        public static final int w43_tv_pay_name = 0x7f05006a;
        public static final int w43_tv_phone = 0x7f05006b;
        public static final int w43_tv_process = 0x7f05006c;
        public static final int w43_tv_prompt = 0x7f05006d;
        public static final int w43_tv_rebound = 0x7f05006e;
        public static final int w43_tv_red_bag_hint = 0x7f05006f;
        public static final int w43_tv_red_bag_show = 0x7f050070;
        public static final int w43_tv_red_bag_state = 0x7f050071;
        public static final int w43_tv_remaining_time = 0x7f050072;
        public static final int w43_tv_remind = 0x7f050073;
        public static final int w43_tv_remind_left = 0x7f050074;
        public static final int w43_tv_remind_right = 0x7f050075;
        public static final int w43_tv_role_name = 0x7f050076;
        public static final int w43_tv_send_captcha = 0x7f050077;
        public static final int w43_tv_set_pwd = 0x7f050078;
        public static final int w43_tv_size = 0x7f050079;
        public static final int w43_tv_sub_infor = 0x7f05007a;
        public static final int w43_tv_switch = 0x7f05007b;
        public static final int w43_tv_text = 0x7f05007c;
        public static final int w43_tv_tips_content = 0x7f05007d;
        public static final int w43_tv_title = 0x7f05007e;
        public static final int w43_tv_title_left = 0x7f05007f;
        public static final int w43_tv_title_right = 0x7f050080;
        public static final int w43_tv_user_input_name = 0x7f050081;
        public static final int w43_tv_version_name = 0x7f050082;
        public static final int w43_tv_withdraw_cash = 0x7f050083;
        public static final int w43_user_agree = 0x7f050084;
        public static final int w43_v1 = 0x7f050085;
        public static final int w43_v2 = 0x7f050086;
        public static final int w43_v_line = 0x7f050087;
        public static final int w43_view_bg = 0x7f050088;
        public static final int w43_viewpager = 0x7f050089;
        public static final int w43_webview = 0x7f05008a;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int w43_btn_grey_bg = 0x7f040000;
        public static final int w43_btn_x_bg = 0x7f040001;
        public static final int w43_dialog_bg = 0x7f040002;
        public static final int w43_dialog_content_bg = 0x7f040003;
        public static final int w43_dialog_red_bg = 0x7f040004;
        public static final int w43_dialog_title_bg = 0x7f040005;
        public static final int w43_drawable_floatview = 0x7f040006;
        public static final int w43_drawable_floatview_msg = 0x7f040007;
        public static final int w43_edittext_bg = 0x7f040008;
        public static final int w43_eye_box_x = 0x7f040009;
        public static final int w43_fast_login_bg = 0x7f04000a;
        public static final int w43_ico_accept_set = 0x7f04000b;
        public static final int w43_ico_account = 0x7f04000c;
        public static final int w43_ico_activity = 0x7f04000d;
        public static final int w43_ico_activity_vip = 0x7f04000e;
        public static final int w43_ico_alipay = 0x7f04000f;
        public static final int w43_ico_back = 0x7f040010;
        public static final int w43_ico_call_service = 0x7f040011;
        public static final int w43_ico_change_pwd = 0x7f040012;
        public static final int w43_ico_choice = 0x7f040013;
        public static final int w43_ico_close = 0x7f040014;
        public static final int w43_ico_closing_account = 0x7f040015;
        public static final int w43_ico_customer_callphone = 0x7f040016;
        public static final int w43_ico_customer_online = 0x7f040017;
        public static final int w43_ico_customer_qq = 0x7f040018;
        public static final int w43_ico_customer_screenshot = 0x7f040019;
        public static final int w43_ico_customer_wx = 0x7f04001a;
        public static final int w43_ico_delete = 0x7f04001b;
        public static final int w43_ico_down = 0x7f04001c;
        public static final int w43_ico_eye_close = 0x7f04001d;
        public static final int w43_ico_eye_open = 0x7f04001e;
        public static final int w43_ico_float_left = 0x7f04001f;
        public static final int w43_ico_float_right = 0x7f040020;
        public static final int w43_ico_floatview = 0x7f040021;
        public static final int w43_ico_forget_step2_phone = 0x7f040022;
        public static final int w43_ico_gift_bag = 0x7f040023;
        public static final int w43_ico_guide = 0x7f040024;
        public static final int w43_ico_line = 0x7f040025;
        public static final int w43_ico_loading = 0x7f040026;
        public static final int w43_ico_realname = 0x7f040027;
        public static final int w43_ico_red_bag = 0x7f040028;
        public static final int w43_ico_red_floatview = 0x7f040029;
        public static final int w43_ico_refresh_account = 0x7f04002a;
        public static final int w43_ico_right_arrow = 0x7f04002b;
        public static final int w43_ico_select = 0x7f04002c;
        public static final int w43_ico_share_game = 0x7f04002d;
        public static final int w43_ico_success = 0x7f04002e;
        public static final int w43_ico_unselect = 0x7f04002f;
        public static final int w43_ico_up = 0x7f040030;
        public static final int w43_ico_update = 0x7f040031;
        public static final int w43_ico_update_acc = 0x7f040032;
        public static final int w43_ico_user_center_account = 0x7f040033;
        public static final int w43_ico_wechat = 0x7f040034;
        public static final int w43_list_bg = 0x7f040035;
        public static final int w43_loading_dialog = 0x7f040036;
        public static final int w43_login_bottom_x_bg1 = 0x7f040037;
        public static final int w43_login_bottom_x_bg2 = 0x7f040038;
        public static final int w43_login_top_x_bg1 = 0x7f040039;
        public static final int w43_login_top_x_bg2 = 0x7f04003a;
        public static final int w43_menu_bg = 0x7f04003b;
        public static final int w43_pay_choice_bg1 = 0x7f04003c;
        public static final int w43_pay_choice_bg2 = 0x7f04003d;
        public static final int w43_switch_btn = 0x7f04003e;
        public static final int w43_toast_btn = 0x7f04003f;
    }

    public static final class color {
        private color() {
        }

        public static final int w43_btn_grey_color = 0x7f030000;
        public static final int w43_btn_grey_dark_color = 0x7f030001;
        public static final int w43_btn_white_color = 0x7f030002;
    }

    public static final class attr {
        private attr() {
        }

        public static final int w43_auto_select_effect = 0x7f020000;
        public static final int w43_gravity = 0x7f020001;
        public static final int w43_max_select = 0x7f020002;
    }

    public static final class anim {
        private anim() {
        }

        public static final int w43_anim_floatview_hide_left = 0x7f010000;
        public static final int w43_anim_floatview_hide_right = 0x7f010001;
    }
}
