package com.calberio.launcher;

/**
 * Drawable IDs are packed as 0xPPTTEEEE: package 0x7F, type 0x02, then the entry index. Example:
 * arrow = 2130837505 = 0x7F020001, entry 1. These are static final ints, so javac copies the
 * values into every class that reads them; changing one here without recompiling those classes
 * leaves stale IDs behind. Each value must also match the resource table packaged with the app.
 */
public final class R$drawable {
    /**
     * Entry 0 of the drawable type, and the lowest ID here.
     */
    public static final int a = 2130837504;
    public static final int arrow = 2130837505;
    public static final int back2 = 2130837506;
    public static final int back_ock = 2130837507;
    public static final int back_ocking = 2130837508;
    public static final int bg1 = 2130837509;
    public static final int bg2 = 2130837510;
    public static final int bg3 = 2130837511;
    public static final int bg4 = 2130837512;
    public static final int bg5 = 2130837513;
    public static final int bg6 = 2130837514;
    public static final int bg7 = 2130837515;
    public static final int bg_1 = 2130837516;
    public static final int bg_2 = 2130837517;
    public static final int bg_3 = 2130837518;
    public static final int bg_4 = 2130837519;
    public static final int bg_5 = 2130837520;
    public static final int bg_6 = 2130837521;
    public static final int bg_7 = 2130837522;
    public static final int bg_btn_focused = 2130837523;
    public static final int bg_btn_normal = 2130837524;
    public static final int bg_btn_pressed = 2130837525;
    public static final int bg_defalt_photo = 2130837526;
    public static final int bg_detail_erwm = 2130837527;
    public static final int bg_dlg = 2130837528;
    public static final int bg_dlg_download = 2130837529;
    public static final int bg_lancher = 2130837530;
    public static final int bg_welcome = 2130837531;
    public static final int bottom_bar = 2130837532;
    public static final int but_bg_chik = 2130837533;
    public static final int but_bg_fous = 2130837534;
    public static final int but_bg_on = 2130837535;
    public static final int but_image_bg = 2130837536;
    public static final int button_onclik = 2130837537;
    public static final int button_search_background = 2130837538;
    public static final int button_search_bg_normal = 2130837539;
    public static final int button_search_bg_press = 2130837540;
    /**
     * Entry 0x6B (107). cate_bg2, seleted and transparent sit after yujiazai_bg3 (0x69), so entry
     * order is not name order.
     */
    public static final int cate_bg2 = 2130837611;
    public static final int connect_to_wifi = 2130837541;
    public static final int cookie = 2130837542;
    public static final int de_bg = 2130837543;
    public static final int download_progressbar = 2130837544;
    public static final int edittext_search = 2130837545;
    public static final int edittext_search_image = 2130837546;
    public static final int erweima = 2130837547;
    public static final int erwm_shiping = 2130837548;
    public static final int foucus_bg = 2130837549;
    public static final int game_bg = 2130837550;
    public static final int gaoguang_bg = 2130837551;
    public static final int gengduo = 2130837552;
    public static final int gengduo_bg = 2130837553;
    public static final int gengduo_chik = 2130837554;
    public static final int ic_launcher = 2130837555;
    public static final int icon_app_lacucher = 2130837556;
    public static final int icon_down_game = 2130837557;
    public static final int image_bg = 2130837558;
    public static final int image_bg_chik = 2130837559;
    public static final int image_bg_chik_two = 2130837560;
    public static final int img_erweima_back = 2130837561;
    public static final int img_erweima_back_en = 2130837562;
    public static final int jiazai_bg1 = 2130837563;
    public static final int jiazai_bg2 = 2130837564;
    public static final int jiazai_bg3 = 2130837565;
    public static final int lajion_erwma = 2130837566;
    public static final int list_seletor_transparent = 2130837567;
    public static final int no_phone = 2130837568;
    public static final int point_blue = 2130837569;
    public static final int point_orange = 2130837570;
    public static final int pop_textcolor = 2130837571;
    public static final int pop_textcolor_two = 2130837572;
    public static final int search_main_tree_bg = 2130837573;
    public static final int sel_dlg_btn = 2130837574;
    public static final int seleted = 2130837610;
    public static final int shezhi = 2130837575;
    public static final int star = 2130837576;
    public static final int star_chik = 2130837577;
    public static final int starhl = 2130837578;
    public static final int starn = 2130837579;
    public static final int start_conf_file = 2130837580;
    public static final int stop = 2130837581;
    public static final int stop_chik = 2130837582;
    public static final int text_appurl = 2130837583;
    public static final int text_baidu = 2130837584;
    public static final int text_bg = 2130837585;
    public static final int text_step_1 = 2130837586;
    public static final int text_step_1_en = 2130837587;
    public static final int text_step_2 = 2130837588;
    public static final int text_step_2_en = 2130837589;
    /**
     * Despite its name, this is a drawable ID, not a color.
     */
    public static final int textcolor = 2130837590;
    /**
     * Distinct from R$id.title and R$dimen.title: the name is the same but the type byte differs,
     * so the IDs never collide.
     */
    public static final int title = 2130837591;
    public static final int toast_bg = 2130837592;
    public static final int top_bar = 2130837593;
    public static final int transparent = 2130837612;
    public static final int transparent_bar = 2130837594;
    public static final int tx_bg = 2130837595;
    public static final int tx_bg2 = 2130837596;
    public static final int viedo_image_button = 2130837597;
    public static final int welcome_title = 2130837598;
    /**
     * wifi_level0 to wifi_level6 are consecutive entries 0x5F to 0x65; code that adds a signal
     * level to wifi_level0 relies on that run staying unbroken.
     */
    public static final int wifi_level0 = 2130837599;
    public static final int wifi_level1 = 2130837600;
    public static final int wifi_level2 = 2130837601;
    public static final int wifi_level3 = 2130837602;
    public static final int wifi_level4 = 2130837603;
    public static final int wifi_level5 = 2130837604;
    public static final int wifi_level6 = 2130837605;
    public static final int yes_phone = 2130837606;
    public static final int yujiazai_bg1 = 2130837607;
    public static final int yujiazai_bg2 = 2130837608;
    public static final int yujiazai_bg3 = 2130837609;
}
