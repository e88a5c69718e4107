package com.calberio.launcher;

/**
 * Style IDs, type 0x07; AppBaseTheme is 0x7F070000.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
    public static final int DatePopupAnimation = 2131165187;
    public static final int myRatingBar = 2131165186;
}
