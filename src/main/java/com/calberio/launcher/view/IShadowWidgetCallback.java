package com.calberio.launcher.view;

import android.graphics.drawable.Drawable;

/**
 * 阴影的显示与隐藏
 */
public interface IShadowWidgetCallback {
	/**
	 * Passes the shadow drawable, the centre of the widget in its parent and the shadow's size.
	 */
	public void showShadow(Drawable drawable, int centerX, int centerY, int width, int height);
	public void hideShadow();
}
