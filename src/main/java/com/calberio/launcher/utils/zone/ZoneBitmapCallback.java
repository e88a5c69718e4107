/*
 * Callback with two separate hooks, each delivering one loaded Bitmap.
 */
package com.calberio.launcher.utils.zone;

import android.graphics.Bitmap;

public interface ZoneBitmapCallback {
	public void afterLoadBitmap1(Bitmap bitmap);
	public void afterLoadBitmap2(Bitmap bitmap);
}
