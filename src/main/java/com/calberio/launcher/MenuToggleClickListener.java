package com.calberio.launcher;

import android.view.View;
import android.widget.LinearLayout;

class MenuToggleClickListener implements View.OnClickListener {
	private final LinearLayout menuLayout;
	final CalberioLauncherMainActivity activity;

	MenuToggleClickListener(CalberioLauncherMainActivity activity,
			LinearLayout layout) {
		this.activity = activity;
		menuLayout = layout;
	}

	@Override
	public void onClick(View view) {
		// Acts only while updatePopup is showing: it hides the menu, shows install progress, then
		// starts the download.
		if (activity.updatePopup.isShowing()) {
			menuLayout.setVisibility(View.GONE);
			activity.downloadProgress.setVisibility(View.VISIBLE);
			activity.startDownload();
		}
	}
}
