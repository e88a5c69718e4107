/*
 * Callback that receives a loaded Bitmap together with an integer id.
 */
package com.calberio.launcher.utils;

import android.graphics.Bitmap;

public interface GameImageCallback {
	public void onBitmapLoaded(Bitmap bitmap,int id);
}
