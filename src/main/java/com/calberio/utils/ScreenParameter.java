package com.calberio.utils;

import android.content.Context;

/**
 * Sizes of the 1920x1080 design, fitted to this screen.
 */
public class ScreenParameter {

	private static final float DESIGN_HEIGHT = 1080f;

	/**
	 * A length in design pixels as pixels of this screen, at least 1 for a length above 0.
	 */
	public static int getFitSize(Context context, int px) {
		int fit = Math.round(px * context.getResources().getDisplayMetrics().heightPixels
				/ DESIGN_HEIGHT);
		return px > 0 ? Math.max(fit, 1) : fit;
	}
}
