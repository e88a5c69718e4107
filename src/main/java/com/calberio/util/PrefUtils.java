package com.calberio.util;

import android.content.Context;

/**
 * Reads the preferences PreferenceUtil keeps (file "RenmevexSharedPreference").
 */
public class PrefUtils {

	public static String getString(Context context, String key, String defValue) {
		return PreferenceUtil.getPreferenceOrDefault(context, key, defValue);
	}
}
