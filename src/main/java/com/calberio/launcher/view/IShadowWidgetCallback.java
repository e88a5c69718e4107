package com.calberio.launcher.view;

import android.graphics.drawable.Drawable;

/**
 * 阴影的显示与隐藏
 */
public interface IShadowWidgetCallback {
	/**
	 * Passes the shadow drawable with its size and position. Note that top comes before left.
	 */
	public void showShadow(Drawable drawable, int width, int height, int top, int left);
	public void hideShadow();
}
