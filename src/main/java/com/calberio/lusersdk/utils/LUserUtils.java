package com.calberio.lusersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calberio.lusersdk.entity.LUserInfo;

import java.util.UUID;

/** The signed-in user kept on the device (preferences "luser"), with its login time. **/
public class LUserUtils {

    private static final String PREFS = "luser";
    private static final String KEY_OPEN_ID = "openId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_LOGIN_TIME = "loginTime";
    private static final String KEY_DEVICE_ID = "deviceId";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the user and now as its login time. **/
    public static void saveUserInfo(Context context, LUserInfo userInfo) {
        prefs(context).edit().putString(KEY_OPEN_ID, userInfo.getOpenId())
                .putString(KEY_USER_NAME, userInfo.getUserName())
                .putLong(KEY_LOGIN_TIME, System.currentTimeMillis()).commit();
    }

    /** The kept user, or null when none is signed in. **/
    public static LUserInfo getUserInfo(Context context) {
        String openId = getUserOpenid(context);
        return TextUtils.isEmpty(openId) ? null : new LUserInfo(openId, prefs(context).getString(KEY_USER_NAME, ""));
    }

    public static void cleanUserInfo(Context context) {
        prefs(context).edit().remove(KEY_OPEN_ID).remove(KEY_USER_NAME).remove(KEY_LOGIN_TIME).commit();
    }

    public static long getLoginTime(Context context) {
        return prefs(context).getLong(KEY_LOGIN_TIME, 0);
    }

    public static String getUserOpenid(Context context) {
        return prefs(context).getString(KEY_OPEN_ID, "");
    }

    /** Asks the user server for the user it keeps for this device (network: not on the UI thread). **/
    public static LUserInfo getServerUserInfo(Context context) {
        return LoginUtils.getDeviceUser(LoginUtils.DEVICE_USER_URL, getDeviceId(context));
    }

    /** This device's id for the user server, made once and kept. **/
    public static String getDeviceId(Context context) {
        String id = prefs(context).getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }
}
