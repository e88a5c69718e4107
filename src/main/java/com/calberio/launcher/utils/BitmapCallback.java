/*
 * Callback interface through which a Bitmap is handed to its receiver via onBitmapLoaded.
 */
package com.calberio.launcher.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
