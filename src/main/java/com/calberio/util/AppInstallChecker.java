package com.calberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calberio.config.ConfigManager;
import com.calberio.config.DeviceInfo;

/**
 * The launcher home's device checks, most of them DeviceUtil's under other names.
 */
public class AppInstallChecker {

	public static boolean isInstalled(Context context, String packageName) {
		return DeviceUtil.isPackageInstalled(context, packageName);
	}

	/** Whether the tiles take the shapes of a custom layout; this build has the default one. */
	public static boolean isCustomLayout() {
		return false;
	}

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** The tools list the launcher cached, or null before its first load. */
	public static String getSerializable(Context context) {
		return DeviceUtil.loadData(context);
	}

	public static String getLanguage() {
		return DeviceUtil.getLocaleTag();
	}

	/** The consumer edition, unless the config names the business (ToB) one. */
	public static boolean isConsumerEdition(Context context) {
		DeviceInfo info = ConfigManager.getInstance(context).getDeviceInfo();
		return info == null || !info.isTob();
	}

	public static String getStorageDir(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
}
