package com.calberio.launcher;

/**
 * Index constants point into the arrays below; index i of a TypedArray from obtainStyledAttributes
 * holds attribute array[i].
 */
public final class R$styleable {
    public static final int AUTO_FIT_enabled_auto_fit = 0;
    public static final int IMG_ANIMATION_show_animation = 0;
    public static final int IMG_BACKGROUND_auto_background = 0;
    public static final int IMG_SRC_auto_src = 0;
    /**
     * TEXTVIEW_DRAWABLE order is Left, Top, Right, Bottom, so auto_drawableBottom (2130771975) is
     * element 3.
     */
    public static final int TEXTVIEW_DRAWABLE_auto_drawableBottom = 3;
    public static final int TEXTVIEW_DRAWABLE_auto_drawableLeft = 0;
    public static final int TEXTVIEW_DRAWABLE_auto_drawableRight = 2;
    public static final int TEXTVIEW_DRAWABLE_auto_drawableTop = 1;
    public static final int[] AUTO_FIT = {2130771968};
    public static final int[] IMG_ANIMATION = {2130771969};
    public static final int[] IMG_BACKGROUND = {2130771971};
    public static final int[] IMG_SRC = {2130771970};
    public static final int[] TEXTVIEW_DRAWABLE = {2130771972, 2130771973, 2130771974, 2130771975};
}
