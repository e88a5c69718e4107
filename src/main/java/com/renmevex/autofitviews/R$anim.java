package com.renmevex.autofitviews;

public final class R$anim {
/**
 * Alpha actions
 */
public static final int alpha_action=0x7f040000;
public R$anim() {}

}
