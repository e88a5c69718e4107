/*
 * Lets a widget receive the callback that shows or hides its shadow.
 */
package com.calberio.launcher.view;

public interface IShadowWidget {
	public void setShadowCallback(IShadowWidgetCallback callback);
}
