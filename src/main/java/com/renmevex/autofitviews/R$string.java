package com.renmevex.autofitviews;

public final class R$string {
public static final int app_name=0x7f060000;
public R$string() {}

}
