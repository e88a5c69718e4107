/*
 * Writes debug or info messages under one fixed tag, splitting any message of 3000 characters or
 * more into chunks of at most 3000.
 */
package com.calberio.util;

import android.util.Log;

public class LogUtil {
	
	// 超长日志分段输出，每段最多 3000 个字符
	public static void logDebug(String message) {
		if (message.length() < 3000) {
			Log.d("NimbusLauncher", message);
		} else {
			String sub = message.substring(0, 3000);
			Log.d("NimbusLauncher", sub);
			// Recursion handles the rest of the message. A 7000-character message logs 3000, 3000,
			// then 1000, and one of exactly 3000 logs the full text and then an empty line. A null
			// message throws NullPointerException at length().
			logDebug(message.substring(3000));
		}
	}
	
	public static void logInfo(String message) {
		if (message.length() < 3000) {
			Log.i("NimbusLauncher", message);
		} else {
			String sub = message.substring(0, 3000);
			Log.i("NimbusLauncher", sub);
			logInfo(message.substring(3000));
		}
	}

}
