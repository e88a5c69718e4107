package com.calberio.launcher;

/**
 * Layout IDs for setContentView or LayoutInflater.inflate. date_view is 0x7F030000 and updat_view
 * is 0x7F03000F, the sixteenth and last entry.
 */
public final class R$layout {
    public static final int date_view = 2130903040;
    public static final int detalis_activity = 2130903041;
    public static final int detalis_erweima_activity = 2130903042;
    public static final int detalis_zt_item = 2130903043;
    public static final int dlg_down_game = 2130903044;
    public static final int dlg_download = 2130903045;
    public static final int list_item = 2130903046;
    public static final int newtoast = 2130903047;
    public static final int pop_window1 = 2130903048;
    public static final int pop_window_view = 2130903049;
    public static final int popwindow_view = 2130903050;
    public static final int system_info = 2130903051;
    public static final int top_layout = 2130903052;
    public static final int tv_main2_layout = 2130903053;
    public static final int tv_main_layout = 2130903054;
    public static final int updat_view = 2130903055;
}
