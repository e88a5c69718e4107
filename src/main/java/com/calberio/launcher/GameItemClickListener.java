package com.calberio.launcher;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

/**
 * A tile of the games page: asks Android to start the installed app it stands for (its tag).
 */
class GameItemClickListener implements View.OnClickListener {

	final CalberioLauncherMainActivity activity;

	GameItemClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ResolveInfo app = (ResolveInfo) view.getTag();
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(app.activityInfo.packageName);
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
