package com.renmevex.autofitviews;

public final class R$styleable {
/**
     * Auto fit declare-styleable.
     */
public static final int[] AUTO_FIT={0x7f010000};
/**
     * Auto fit enabled_auto_fit attribute.
     * @see #AUTO_FIT
     */
public static final int AUTO_FIT_enabled_auto_fit=0;
/**
     * ImgAnimation declare-styleable.
     */
public static final int[] IMG_ANIMATION={0x7f010001};
/**
     * ImgAnimation show_animation attribute.
     * @see #IMG_ANIMATION
     */
public static final int IMG_ANIMATION_show_animation=0;
/**
     * ImgBackground declare-styleable.
     */
public static final int[] IMG_BACKGROUND={0x7f010003};
/**
     * ImgBackground auto_background attribute.
     * @see #IMG_BACKGROUND
     */
public static final int IMG_BACKGROUND_auto_background=0;
/**
     * ImgSrc declare-styleable.
     */
public static final int[] IMG_SRC={0x7f010002};
/**
     * ImgSrc auto_src attribute.
     * @see #IMG_SRC
     */
public static final int IMG_SRC_auto_src=0;
/**
     * TextViewDrawable declare-styleable.
     */
public static final int[] TEXTVIEW_DRAWABLE={0x7f010004,0x7f010005,0x7f010006,0x7f010007};
/**
     * TextViewDrawable auto_drawableLeft attribute.
     * @see #TEXTVIEW_DRAWABLE
     */
public static final int TEXTVIEW_DRAWABLE_auto_drawableLeft=0;
/**
     * TextViewDrawable auto_drawableTop attribute.
     * @see #TEXTVIEW_DRAWABLE
     */
public static final int TEXTVIEW_DRAWABLE_auto_drawableTop=1;
/**
     * TextViewDrawable auto_drawableRight attribute.
     * @see #TEXTVIEW_DRAWABLE
     */
public static final int TEXTVIEW_DRAWABLE_auto_drawableRight=2;
/**
     * TextViewDrawable auto_drawableBottom attribute.
     * @see #TEXTVIEW_DRAWABLE
     */
public static final int TEXTVIEW_DRAWABLE_auto_drawableBottom=3;
public R$styleable() {}

}
