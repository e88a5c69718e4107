package com.calberio.launcher.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.text.format.Formatter;

import com.calberio.launcher.entity.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage and installed apps of this device.
 */
public class SystemUtils {

	/**
	 * Size in bytes of the storage that holds the given path.
	 */
	public static long getTotalSize(Context context, File path) {
		StatFs stat = new StatFs(path.getPath());
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/**
	 * Free bytes, for apps, of the storage that holds the given path.
	 */
	public static long getAvailSize(Context context, File path) {
		StatFs stat = new StatFs(path.getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/**
	 * The folder downloaded APKs go to, made when missing.
	 */
	public static File initDownloadPath(Context context) {
		File dir = new File(CommonUtils.getDownloadPath(context));
		dir.mkdirs();
		return dir;
	}

	/**
	 * The apps the user installed (system apps left out), with their label and APK size. flags
	 * are the PackageManager flags of the query.
	 */
	public static List<AppInfo> scanInstallApp(Context context, PackageManager pm, int flags) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (PackageInfo packageInfo : pm.getInstalledPackages(flags)) {
			ApplicationInfo info = packageInfo.applicationInfo;
			if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			AppInfo app = new AppInfo();
			app.setAppPackageName(packageInfo.packageName);
			app.setAppName(String.valueOf(info.loadLabel(pm)));
			app.setAppSize(Formatter.formatFileSize(context,
					info.sourceDir == null ? 0 : new File(info.sourceDir).length()));
			apps.add(app);
		}
		return apps;
	}
}
