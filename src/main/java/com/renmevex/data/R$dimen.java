package com.renmevex.data;

public final class R$dimen {
public static final int activity_horizontal_margin=0x7f050000;
public static final int activity_vertical_margin=0x7f050001;
public R$dimen() {}

}
