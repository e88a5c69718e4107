package com.calberio.launcher;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

/**
 * A long press on a tile of the games page offers to uninstall its app.
 */
class GameItemLongClickListener implements View.OnLongClickListener {

	final CalberioLauncherMainActivity activity;

	GameItemLongClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		ResolveInfo app = (ResolveInfo) view.getTag();
		activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.activityInfo.packageName)));
		return true;
	}
}
