package com.renmevex.data;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The statistics entry point the apps call: init starts the library as the launcher (the desktop
 * side: a start log, then one every minute, and the TV session query); the page hooks have no
 * counterpart in this library and go to the analytics package's page statistics.
 */
public class StatisticsAgent {

    public static void init(Context context, int appType, String channel) {
        Broadcaster.init(context);
        DesktopBroadcaster.startDesktop(context, appType, channel);
    }

    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
