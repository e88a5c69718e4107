package com.calberio.launcher;

/**
 * Attribute IDs; the R$styleable arrays repeat these exact values, so both files must change
 * together.
 */
public final class R$attr {
    public static final int auto_background = 2130771971;
    public static final int auto_drawableBottom = 2130771975;
    public static final int auto_drawableLeft = 2130771972;
    public static final int auto_drawableRight = 2130771974;
    public static final int auto_drawableTop = 2130771973;
    public static final int auto_src = 2130771970;
    public static final int enabled_auto_fit = 2130771968;
    public static final int show_animation = 2130771969;
}
