package com.analytics.tracker;

import android.content.Context;

/**
 * Stand-in for the app-start tracker of an analytics SDK (com.analytics.tracker, served by no
 * registry) that CalberioApplication starts: getInstance(ctx).init(), then track(appKey, channel,
 * extra). It keeps what it is given and sends nothing.
 */
public class PageTracker {

    private static PageTracker instance;

    private boolean ready;
    private String appKey;
    private String channel;

    public static synchronized PageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void init() {
        ready = true;
    }

    public void track(String appKey, String channel, String extra) {
        if (ready) {
            this.appKey = appKey;
            this.channel = channel;
        }
    }
}
