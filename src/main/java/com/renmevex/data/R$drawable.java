package com.renmevex.data;

public final class R$drawable {
public static final int ic_launcher=0x7f020033;
public R$drawable() {}

}
