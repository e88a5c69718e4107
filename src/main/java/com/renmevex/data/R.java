package com.renmevex.data;

public final class R {
    public R() {}

}
