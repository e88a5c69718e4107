package com.analytics.agent;

/**
 * Stand-in for the configuration class of the analytics SDK that com.renmevex.data.Broadcaster
 * sets up (com.analytics.agent, served by no registry). It keeps what it is given; the SDK's own
 * upload is not rebuilt (the library's log upload to log.ashx is the project's own code).
 */
public class SdkConfig {

    static String appKey;
    static String channel;
    static boolean enabled;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
