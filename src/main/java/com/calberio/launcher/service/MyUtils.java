package com.calberio.launcher.service;

import android.content.pm.PackageManager;

import com.calberio.launcher.CalberioApplication;

/**
 * Helpers of the driver service.
 */
class MyUtils {

    /** The file name of a URL: its last path segment, without the query. */
    static String getNameByUrl(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The version name of an installed package, or def when it is not installed. */
    static String getLocalVersionName(String packageName, String def) {
        try {
            return CalberioApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
