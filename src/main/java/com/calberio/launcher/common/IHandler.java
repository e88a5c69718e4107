/*
 * Contract for objects that handle an android.os.Message handed to them.
 */
package com.calberio.launcher.common;

import android.os.Message;

public interface IHandler {
    public void handleMessage(Message msg);
}
