/*
 * Collects permission names as string constants in a nested class, so code refers to them as
 * Manifest.permission.NAME; DownloadService passes ACCESS_DOWNLOAD_MANAGER when registering its
 * receiver to limit who may send to it.
 */
package com.calberio.launcher;

public final class Manifest {

    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER = "com.calberio.launcher.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.calberio.launcher.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.calberio.launcher.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
        public static final String SYSTEM_OVERLAY_WINDOW = "android.permission.SYSTEM_OVERLAY_WINDOW";
    }
}
