/*
 * A click dismisses qrPopup if it is showing and does nothing otherwise.
 */
package com.calberio.launcher;

import android.view.View;

/** 关闭浮窗 */
class PopupDismissClickListener implements View.OnClickListener {
	final CalberioLauncherMainActivity activity;

	PopupDismissClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.qrPopup.isShowing()) {
			activity.qrPopup.dismiss();
		}
	}
}
