package com.calberio.launcher;

public final class R {
}
