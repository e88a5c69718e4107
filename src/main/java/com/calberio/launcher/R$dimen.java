package com.calberio.launcher;

/**
 * Dimension resource IDs, not sizes; Resources.getDimension or getDimensionPixelSize converts them
 * for the current display density.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131034112;
    public static final int activity_vertical_margin = 2131034113;
    public static final int des = 2131034117;
    public static final int ssid = 2131034118;
    public static final int text_content = 2131034115;
    public static final int text_title = 2131034114;
    public static final int time = 2131034120;
    public static final int title = 2131034116;
    public static final int url = 2131034119;
}
