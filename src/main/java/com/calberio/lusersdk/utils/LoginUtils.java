package com.calberio.lusersdk.utils;

import android.util.Log;

import com.calberio.lusersdk.entity.LUserInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls to the user server: a form POST (UTF-8) answered by JSON with "code" (0 = done). Blocking:
 * callers run them on a worker thread.
 */
public class LoginUtils {

    public static final String LOGIN_URL = "http://user.service.example/oauth/user/login";
    public static final String DEVICE_USER_URL = "http://user.service.example/oauth/user/getDeviceUser";

    /** Signs in with a name and password; the server keeps the user for this device. Null when refused. **/
    public static LUserInfo login(String url, String appId, String userName, String password, String deviceId) {
        return toUser(post(url, "appId", appId, "userName", userName, "password", password, "deviceId", deviceId));
    }

    /** The user the server keeps for this device, or null. **/
    public static LUserInfo getDeviceUser(String url, String deviceId) {
        return toUser(post(url, "deviceId", deviceId));
    }

    public static boolean saveGameData(String url, String appId, String openId, String data) {
        return post(url, "appId", appId, "openId", openId, "data", data) != null;
    }

    public static String getGameData(String url, String appId, String openId) {
        JSONObject json = post(url, "appId", appId, "openId", openId);
        return json == null ? null : json.optString("data", null);
    }

    private static LUserInfo toUser(JSONObject json) {
        return json == null ? null : new LUserInfo(json.optString("openId"), json.optString("userName"));
    }

    /** Posts the name / value pairs; the reply when its code is 0, else null. **/
    private static JSONObject post(String url, String... params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    body.append(body.length() == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(reply.toString("UTF-8"));
            return json.optInt("code", -1) == 0 ? json : null;
        } catch (Exception e) {
            Log.e("LoginUtils", url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
