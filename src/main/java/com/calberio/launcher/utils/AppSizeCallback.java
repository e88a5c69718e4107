/*
 * Callback interface that receives a PackageStats result through afterGetAppSize.
 */
package com.calberio.launcher.utils;

import android.content.pm.PackageStats;

public interface AppSizeCallback {
    void afterGetAppSize(PackageStats mStats);
}
