package com.calberio.launcher;

/**
 * View IDs (type 0x09) for findViewById; the lookup returns null when the current view hierarchy
 * holds no view with that ID. Example: main = 2131296320 = 0x7F090040, entry 64.
 */
public final class R$id {
    /**
     * 0x7F090034. This is unrelated to R$string.back (0x7F06002C) even though the names match, so
     * passing the wrong one resolves a different resource or fails.
     */
    public static final int back = 2131296308;
    public static final int btn_no = 2131296281;
    public static final int btn_yes = 2131296280;
    public static final int but1 = 2131296331;
    public static final int but2 = 2131296332;
    /**
     * Same name as R$string.connect_to_phone, but this is a view ID (0x7F09002F).
     */
    public static final int connect_to_phone = 2131296303;
    public static final int connect_to_phone2 = 2131296304;
    public static final int connect_to_phone3 = 2131296305;
    public static final int detalis_but = 2131296269;
    public static final int detalis_but_fous = 2131296268;
    public static final int detalis_image = 2131296275;
    public static final int detalis_image1 = 2131296265;
    public static final int detalis_image2 = 2131296266;
    public static final int detalis_image3 = 2131296267;
    public static final int detalis_ratingbar = 2131296261;
    public static final int detalis_te = 2131296276;
    public static final int detalis_title_image = 2131296257;
    public static final int detalis_title_text = 2131296258;
    public static final int detalis_title_text1 = 2131296260;
    public static final int detalis_title_text2 = 2131296263;
    public static final int detalis_title_text5 = 2131296264;
    public static final int detalis_videoview = 2131296271;
    public static final int down_pb = 2131296284;
    public static final int icon = 2131296279;
    public static final int image0 = 2131296285;
    public static final int imageView_arrow = 2131296300;
    public static final int imageView_connect_to_wifi = 2131296306;
    public static final int imageView_cookie = 2131296301;
    public static final int imageView_qrcode = 2131296299;
    public static final int imageView_wifi = 2131296318;
    public static final int imageView_yellowpoint = 2131296302;
    public static final int img_erweima = 2131296312;
    public static final int img_photo = 2131296313;
    public static final int layout1 = 2131296262;
    public static final int main = 2131296320;
    public static final int model = 2131296327;
    public static final int phone_mian = 2131296291;
    public static final int pop_but = 2131296317;
    public static final int pop_image = 2131296316;
    public static final int pop_text = 2131296315;
    /**
     * Highest view ID, 0x7F09004D (entry 77).
     */
    public static final int prog_bar = 2131296333;
    public static final int rela = 2131296259;
    public static final int relativeLayout_bottom = 2131296294;
    public static final int relativeLayout_middle = 2131296293;
    public static final int relativeLayout_parent = 2131296287;
    public static final int relativeLayout_qrcode = 2131296298;
    public static final int relativeLayout_scan = 2131296295;
    public static final int relativeLayout_top1 = 2131296288;
    public static final int relativeLayout_top2 = 2131296292;
    public static final int sub_title = 2131296278;
    public static final int text0 = 2131296286;
    /**
     * text111 has a lower ID than text1; IDs follow entry assignment, not name length or order.
     */
    public static final int text1 = 2131296325;
    public static final int text11 = 2131296326;
    public static final int text111 = 2131296324;
    public static final int textView_please_scan = 2131296297;
    public static final int textView_scan = 2131296296;
    public static final int textView_skip = 2131296309;
    public static final int textView_ssid = 2131296307;
    /**
     * Lowest view ID, 0x7F090000 (entry 0).
     */
    public static final int textView_time = 2131296256;
    public static final int text_baidu = 2131296314;
    public static final int text_step_1 = 2131296310;
    public static final int text_step_2 = 2131296311;
    public static final int text_wifi = 2131296319;
    public static final int time_text = 2131296289;
    /**
     * Shares its name with R$drawable.title and R$dimen.title; only the type differs, so refer to
     * the intended nested class.
     */
    public static final int title = 2131296277;
    public static final int tv_pager = 2131296328;
    public static final int tv_progress = 2131296283;
    public static final int tv_title = 2131296282;
    public static final int updat_layout = 2131296330;
    public static final int updat_text = 2131296329;
    public static final int videoview__layout_bg = 2131296274;
    public static final int videoview_but = 2131296273;
    public static final int videoview_image = 2131296272;
    public static final int videoview_layout = 2131296270;
    public static final int wifi_mian = 2131296290;
    public static final int zt_back = 2131296321;
    public static final int zt_name = 2131296322;
    public static final int zt_pager = 2131296323;
}
