package com.calberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads a picture the app saved in its files folder.
 */
public class BitmapUtils {

	/** The picture, or null when there is no such file. */
	public static Bitmap loadBitmap(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}
}
