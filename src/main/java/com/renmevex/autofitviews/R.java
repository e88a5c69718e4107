package com.renmevex.autofitviews;

public final class R {
}
