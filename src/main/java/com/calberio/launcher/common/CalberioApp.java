/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.calberio.launcher.common;

import android.app.Application;

public class CalberioApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
