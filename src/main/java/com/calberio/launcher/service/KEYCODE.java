package com.calberio.launcher.service;

import com.calberio.launcher.CalberioApplication;

/**
 * Names and places of the driver service: what it downloads goes under the app's files
 * (FILE_PATH/download), and the names the driver pieces take under /system.
 */
class KEYCODE {

    static final String FILE_PATH = CalberioApplication.getInstance().getFilesDir().getPath();
    static final String TEMP_IN_FILE_PATH = FILE_PATH + "/download/temp/in";
    static final String DRIVER_SO_TARGET_NAME = DriverDownloadService.FILE_RENMEVEX_SO;
    static final String INPUT_APP_TARGET_NAME = DriverDownloadService.FILE_INPUT_APK;
    /** The result of the last driver install, one line, which the service reports to the server. */
    static final String installResultPath = FILE_PATH + "/install_result";
}
