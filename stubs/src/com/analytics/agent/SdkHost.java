package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the host class of the analytics SDK that com.renmevex.data.Broadcaster starts
 * (com.analytics.agent, served by no registry). It keeps its settings and, with logging on, logs
 * what it is asked to do; it sends nothing.
 */
public class SdkHost {

    static Context context;
    static boolean debugMode;
    static boolean logEnabled;
    static boolean started;
    static String sdkKey;
    static String userId;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean value) {
        debugMode = value;
    }

    public static void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public static void start(Context ctx) {
        if (context == null) {
            init(ctx);
        }
        started = SdkConfig.enabled;
        log("start, app key " + SdkConfig.appKey + ", channel " + SdkConfig.channel);
    }

    public static void setSdkKey(String key) {
        sdkKey = key;
    }

    public static void attach(Context ctx) {
        init(ctx);
    }

    public static void setUserId(String id) {
        userId = id;
        log("user " + id);
    }

    private static void log(String text) {
        if (logEnabled) {
            Log.i("SdkHost", text);
        }
    }
}
