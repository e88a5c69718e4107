/*
 * Stores and reads string values in one private SharedPreferences file named by preferenceName. A
 * missing key reads back as the empty string unless the caller gives a default.
 */
package com.calberio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    /**
     * The field is public and not final, so reassigning it sends every later read and write to a
     * different file.
     */
    public static String preferenceName = "RenmevexSharedPreference";

    public static String getPreference(Context context, String key) {
        return getPreferenceOrDefault(context, key, "");
    }

    public static boolean putPreference(Context context, String key, String value) {
        SharedPreferences sp =
            context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns true only if the value
        // reached storage.
        return editor.commit();
    }

    public static String getPreferenceOrDefault(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

}
