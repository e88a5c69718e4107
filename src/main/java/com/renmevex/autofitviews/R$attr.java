package com.renmevex.autofitviews;

public final class R$attr {
/**
     * Indicates whether auto fit layout should be applied or not.
     */
public static final int enabled_auto_fit=0x7f010000;
/**
     * Animation attribute for ImageView
     */
public static final int show_animation=0x7f010001;
/**
     * Drawable attribute for ImageView[src]
     */
public static final int auto_src=0x7f010002;
/**
     * Drawable attribute for ImageView[background]
     */
public static final int auto_background=0x7f010003;
/**
     * Drawable left  src
     */
public static final int auto_drawableLeft=0x7f010004;
/**
     * Drawable top  src
     */
public static final int auto_drawableTop=0x7f010005;
/**
     * Drawable right src
     */
public static final int auto_drawableRight=0x7f010006;
/**
     * Drawable bottom src
     */
public static final int auto_drawableBottom=0x7f010007;
public R$attr() {}

}
