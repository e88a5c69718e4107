package com.calberio.launcher;

import android.view.View;

/** 关闭浮窗 */
class MenuDismissClickListener implements View.OnClickListener {
	final CalberioLauncherMainActivity activity;

	MenuDismissClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Dismisses updatePopup only when it is showing, so otherwise the click does nothing.
		if (activity.updatePopup.isShowing()) {
			activity.updatePopup.dismiss();
		}
	}
}
