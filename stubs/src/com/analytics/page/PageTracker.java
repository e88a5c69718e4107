package com.analytics.page;

import android.content.Context;

/**
 * Stand-in for the page tracker of an analytics SDK (com.analytics.page, served by no registry)
 * that the game detail screens call: getInstance(ctx).onPageStart(name, className) when a screen
 * shows and onPageEnd() when it leaves. It keeps the page on show and sends nothing.
 */
public class PageTracker {

    private static PageTracker instance;

    private String page;
    private String className;

    public static synchronized PageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void onPageStart(String name, String className) {
        this.page = name;
        this.className = className;
    }

    public void onPageEnd() {
        page = null;
        className = null;
    }
}
