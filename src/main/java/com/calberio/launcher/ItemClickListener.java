package com.calberio.launcher;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The settings tile of the tools page opens the system settings.
 */
class ItemClickListener implements View.OnClickListener {

	final CalberioLauncherMainActivity activity;

	ItemClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}
