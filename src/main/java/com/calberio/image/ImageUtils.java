/*
 * Forwards each call unchanged to BitmapHelper and returns whatever it returns.
 */
package com.calberio.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The launcher home's name for BitmapHelper.
 */
public class ImageUtils {

	public static Bitmap createReflection(Bitmap originalImage, int margin) {
		return BitmapHelper.createReflection(originalImage, margin);
	}

	public static Bitmap captureView(View v) {
		return BitmapHelper.captureView(v);
	}
}
