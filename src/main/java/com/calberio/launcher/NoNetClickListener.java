package com.calberio.launcher;

import android.view.View;

/**
 * The retry button of the no-network panel: tries the tools list again.
 */
class NoNetClickListener implements View.OnClickListener {

	final CalberioLauncherMainActivity activity;

	NoNetClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startSyncThread();
	}
}
