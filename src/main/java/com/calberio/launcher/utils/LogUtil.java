package com.calberio.launcher.utils;

import android.util.Log;

/**
 * Wrappers over android.util.Log that are gated by isDebug. Nothing in this class changes it, so
 * every gated call logs.
 */
public class LogUtil {
	public static final String TAG_APP = "CalberioLauncher";

	private static boolean isDebug = true;
	
	/**
	 * Not gated: this always writes at debug level under the tag "xgp" rather than TAG_APP.
	 */
	public static void log(String msg){
		Log.d("xgp", msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, msg);
	}

	public static void d(String msg) {
		if (isDebug)
			Log.d(TAG_APP, msg);
	}

	public static void v(String tag, String msg) {
		if (isDebug)
			Log.v(tag, msg);
	}

	public static void v(String msg) {
		if (isDebug)
			Log.v(TAG_APP, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}

	public static void i(String msg) {
		if (isDebug)
			Log.i(TAG_APP, msg);
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, msg);
	}

	public static void e(String msg) {
		if (isDebug)
			Log.e(TAG_APP, msg);
	}
}
