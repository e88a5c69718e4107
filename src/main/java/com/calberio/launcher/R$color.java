package com.calberio.launcher;

/**
 * Color resource IDs, not ARGB values; resolve them through Resources before using them as colors.
 */
public final class R$color {
    public static final int black = 2131230725;
    public static final int blue = 2131230727;
    public static final int checked = 2131230720;
    public static final int gray = 2131230726;
    public static final int mubanbg = 2131230723;
    public static final int off = 2131230721;
    public static final int pop_on = 2131230722;
    public static final int white = 2131230724;
}
