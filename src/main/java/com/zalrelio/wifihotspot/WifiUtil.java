/*
 * Declares static native methods to check, create and close a Wi-Fi hotspot and read its name and
 * password, backed by a native library.
 */
package com.zalrelio.wifihotspot;

public class WifiUtil {
    static {
        // Runs once at class initialization, so every native call above resolves against this
        // library; loading failure throws UnsatisfiedLinkError.
        System.loadLibrary("JNI2wifi");
    }

    //查询wifi热点是否开启
    public native static int isopen();

    //创建wifi
    public native static int wifi(String ssid, String pwd);

    //关闭wifi
    public native static void close();

    /**
     * 获取wifi名字
     */
    public native static String getSSID();

    /**
     * 获取wifi密码
     */
    public native static String getPWD();
}
