package com.calberio.luserlib;

public final class R {
    public static final class anim {
        public static final int alpha_action=0x7f05000a;
        public static final int alpha_in=0x7f05000b;
        public static final int alpha_out=0x7f05000c;
        public static final int translate_left_in=0x7f05000f;
        public static final int translate_left_out=0x7f050010;
        public static final int translate_right_in=0x7f050011;
        public static final int translate_right_out=0x7f050012;
    }
    public static final class color {
        public static final int transparent=0x7f0a0040;
    }
    public static final class drawable {
        public static final int bg_base=0x7f020068;
        public static final int bg_btn_show=0x7f020069;
        public static final int bg_btn_showpwd=0x7f02006A;
        public static final int bg_btn_wx_login=0x7f02006B;
        public static final int bg_input_box=0x7f02006F;
        public static final int bg_input_box_default=0x7f020070;
        public static final int bg_input_box_press=0x7f020071;
        public static final int bg_phone_input_base=0x7f020072;
        public static final int bg_pop_bottom=0x7f020073;
        public static final int bg_progress=0x7f020074;
        public static final int bnt_wx_login_default=0x7f020075;
        public static final int bnt_wx_login_press=0x7f020076;
        public static final int btn_cancel_default=0x7f020077;
        public static final int btn_confirm=0x7f02007A;
        public static final int btn_confirm_focus=0x7f02007B;
        public static final int btn_confirm_press=0x7f02007C;
        public static final int btn_login=0x7f02007E;
        public static final int btn_user_login_default=0x7f020080;
        public static final int btn_user_login_press=0x7f020081;
        public static final int btn_verify_code=0x7f020082;
        public static final int btn_verify_code_focus=0x7f020083;
        public static final int btn_verify_code_gray=0x7f020084;
        public static final int btn_verify_code_press=0x7f020085;
        public static final int erweima=0x7f0200AD;
        public static final int ic_arrow_left=0x7f0200B6;
        public static final int ic_arrow_right=0x7f0200B7;
        public static final int ic_back=0x7f0200B8;
        public static final int ic_lajion=0x7f0200B9;
        public static final int ic_launcher=0x7f0200BA;
        public static final int ic_not_showpwd_default=0x7f0200BC;
        public static final int ic_not_showpwd_focus=0x7f0200BD;
        public static final int ic_showpwd_default=0x7f0200BE;
        public static final int ic_showpwd_focus=0x7f0200BF;
        public static final int ic_wait=0x7f0200C0;
        public static final int phone_ic_lajiao=0x7f0200DA;
        public static final int phone_ic_weixin=0x7f0200DB;
        public static final int user_icon_default=0x7f0200F7;
    }
    public static final class id {
        public static final int arrow_left=0x7f0b0081;
        public static final int arrow_right=0x7f0b0080;
        public static final int authority_btns=0x7f0b0104;
        public static final int btn_authority=0x7f0b0106;
        public static final int btn_cancel=0x7f0b006E;
        public static final int btn_confirm=0x7f0b0119;
        public static final int btn_get_verify=0x7f0b0118;
        public static final int btn_login=0x7f0b010E;
        public static final int btn_login_wx=0x7f0b0099;
        public static final int btn_refind_pwd=0x7f0b0110;
        public static final int btn_register=0x7f0b010F;
        public static final int btn_show_pwd=0x7f0b010D;
        public static final int btn_wechat=0x7f0b011B;
        public static final int center_line=0x7f0b0083;
        public static final int code_wechat=0x7f0b011A;
        public static final int et_comfirm=0x7f0b011E;
        public static final int et_name=0x7f0b0109;
        public static final int et_phone_number=0x7f0b0116;
        public static final int et_pwd=0x7f0b010B;
        public static final int et_verify_code=0x7f0b0117;
        public static final int first_focus_line=0x7f0b0082;
        public static final int img_icon=0x7f0b0103;
        public static final int img_calberio=0x7f0b0084;
        public static final int img_pop_icon=0x7f0b0179;
        public static final int layout_login=0x7f0b007E;
        public static final int layout_waiting=0x7f0b008C;
        public static final int ly_authority=0x7f0b008A;
        public static final int ly_input_login=0x7f0b0087;
        public static final int ly_quick_login=0x7f0b0086;
        public static final int ly_register=0x7f0b0088;
        public static final int ly_set_pwd=0x7f0b0089;
        public static final int phone_ic_calberio=0x7f0b0098;
        public static final int progressbar=0x7f0b008D;
        public static final int text_login_wx=0x7f0b009A;
        public static final int text_warning=0x7f0b008B;
        public static final int tv_hint=0x7f0b0105;
        public static final int tv_name=0x7f0b0108;
        public static final int tv_pwd=0x7f0b010A;
        public static final int tv_title=0x7f0b007F;
        public static final int tv_username=0x7f0b0107;
        public static final int tv_waiting=0x7f0b011C;
        public static final int tv_wechat_login=0x7f0b011D;
        public static final int validLayout=0x7f0b010C;
        public static final int view_flipper=0x7f0b0085;
    }
    public static final class layout {
        public static final int activity_login=0x7f040020;
        public static final int activity_phone_login=0x7f040022;
        public static final int layout_authority=0x7f04003A;
        public static final int layout_input_login=0x7f04003B;
        public static final int layout_phone_register=0x7f04003D;
        public static final int layout_quick_login=0x7f04003E;
        public static final int layout_set_pwd=0x7f04003F;
        public static final int view_user_pop=0x7f04005F;
    }
    public static final class string {
        public static final int app_name=0x7f060026;
        public static final int cancel=0x7f06002C;
        public static final int confirm=0x7f06003F;
        public static final int digits_number=0x7f06004E;
        public static final int digits_pwd=0x7f06004F;
        public static final int get_verify_code=0x7f060066;
        public static final int hint_confirm_pwd=0x7f060069;
        public static final int hint_ewm_failed=0x7f06006A;
        public static final int hint_exit_waiting=0x7f06006B;
        public static final int hint_get_user=0x7f06006C;
        public static final int hint_login_success=0x7f06006D;
        public static final int hint_phone_number=0x7f06006E;
        public static final int hint_pwd=0x7f06006F;
        public static final int hint_pwd_empty=0x7f060070;
        public static final int hint_refresh_ewm=0x7f060071;
        public static final int hint_register_failed=0x7f060072;
        public static final int hint_register_success=0x7f060073;
        public static final int hint_reset_failed=0x7f060074;
        public static final int hint_reset_success=0x7f060075;
        public static final int hint_same_pwd=0x7f060076;
        public static final int hint_scan_success=0x7f060077;
        public static final int hint_send_failed=0x7f060078;
        public static final int hint_send_success=0x7f060079;
        public static final int hint_set_pwd=0x7f06007A;
        public static final int hint_userid=0x7f06007B;
        public static final int hint_userid_empty=0x7f06007C;
        public static final int hint_verify_code=0x7f06007D;
        public static final int hint_verify_time_count=0x7f06007E;
        public static final int hint_verifycode_error=0x7f06007F;
        public static final int hint_warning_verifycode=0x7f060080;
        public static final int pwd=0x7f0600AD;
        public static final int title_input_login=0x7f0600BF;
        public static final int title_quick_login=0x7f0600C0;
        public static final int title_refind_pwd=0x7f0600C1;
        public static final int title_register=0x7f0600C2;
        public static final int title_set_pwd=0x7f0600C3;
        public static final int title_wechat_login=0x7f0600C4;
        public static final int title_wechat_login_wait=0x7f0600C5;
        public static final int user_exist=0x7f0600CE;
        public static final int user_login_success=0x7f0600CF;
        public static final int userid=0x7f0600D2;
        public static final int wechat_login=0x7f0600D4;
        public static final int wechat_not_installed=0x7f0600D5;
    }
    public static final class style {
        public static final int Translucent=0x7f08011A;
        public static final int edittext=0x7f080163;
        public static final int text_bottom=0x7f080164;
    }
}
