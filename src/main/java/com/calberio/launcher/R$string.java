package com.calberio.launcher;

/**
 * String resource IDs, not text. getString or setText(int) resolves them to the locale-specific
 * value at run time, while concatenating the int prints the number itself. Example: app_name =
 * 2131099648 = 0x7F060000, type 0x06, entry 0.
 */
public final class R$string {
    public static final int ad_text = 2131099687;
    public static final int ad_text2 = 2131099688;
    public static final int app_cancel = 2131099682;
    public static final int app_name = 2131099648;
    public static final int app_version = 2131099686;
    /**
     * 0x7F06002C; a different resource from R$id.back despite the shared name.
     */
    public static final int back = 2131099692;
    public static final int back_home = 2131099690;
    public static final int check_net_status = 2131099681;
    public static final int classify = 2131099683;
    /**
     * connect_to_phone and connect_to_phone2 here are text; the view IDs with those names live in
     * R$id.
     */
    public static final int connect_to_phone = 2131099654;
    public static final int connect_to_phone2 = 2131099655;
    public static final int cookie = 2131099658;
    public static final int dlg_btn_no = 2131099672;
    public static final int dlg_btn_yes_down = 2131099670;
    public static final int dlg_btn_yes_open = 2131099671;
    public static final int dlg_game_name = 2131099673;
    public static final int dlg_subtitle_down = 2131099668;
    public static final int dlg_subtitle_open = 2131099669;
    public static final int dlg_title = 2131099667;
    public static final int download_driver = 2131099701;
    public static final int download_driver_title = 2131099702;
    public static final int download_in_background = 2131099674;
    public static final int download_install = 2131099676;
    public static final int download_url = 2131099659;
    public static final int downloading = 2131099677;
    public static final int erweima_jianjie = 2131099666;
    public static final int get_list_failed = 2131099675;
    public static final int get_new_version = 2131099695;
    public static final int have_connected = 2131099665;
    public static final int how_to_skip = 2131099662;
    public static final int install_in_background = 2131099700;
    public static final int main_title = 2131099693;
    public static final int my_games = 2131099694;
    public static final int no_driver = 2131099650;
    public static final int no_wifi = 2131099649;
    public static final int ok = 2131099691;
    public static final int please_scan = 2131099660;
    public static final int please_start_app = 2131099661;
    public static final int pwd = 2131099657;
    public static final int reinstall = 2131099679;
    public static final int scan_to_download = 2131099652;
    public static final int score = 2131099685;
    public static final int size = 2131099684;
    public static final int skip = 2131099663;
    public static final int ssid = 2131099656;
    public static final int start_app = 2131099653;
    public static final int start_game = 2131099678;
    public static final int update_content = 2131099698;
    public static final int update_later = 2131099696;
    public static final int update_now = 2131099697;
    public static final int version = 2131099689;
    public static final int version_info = 2131099699;
    public static final int video_error = 2131099680;
    public static final int wifi = 2131099664;
    public static final int welcome = 2131099651;
}
