/*
 * Handles a click by dispatching on the activity's gameState: 0 sends a play broadcast, 1 sends a
 * download broadcast with the APK URL, name and icon, and 2 sends an install broadcast. Other
 * states, and clicks before gameInfo is loaded, do nothing.
 */
package com.calberio.details;

import android.view.View;

import com.calberio.launcher.CalberioApplication;
import com.calberio.util.DeviceUtil;

class ActionClickListener implements View.OnClickListener {

	final GameDetalisActivity activity;

	ActionClickListener(GameDetalisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		if (activity.gameInfo != null) {
			// 0 = start, 1 = download, 2 = install
			if (activity.gameState == 0) {
				// A zero count, which DetailHandler shows as the unlinked icon, shows a popup
				// instead of starting play.
				if (CalberioApplication.getInstance().getCount() == 0) {
					DeviceUtil.showPopup(activity.context);
				} else {
					activity.sendPlayBroadcast(activity.gameInfo.getPackageName());
				}
			} else if (activity.gameState == 1) {
				activity.sendDownloadBroadcast(activity.gameInfo.getPackageName(), activity.gameInfo.getApkUrl(), activity.gameInfo.getGameName(), activity.gameInfo.getIconUrl());
			} else if (activity.gameState == 2) {
				activity.sendInstallBroadcast(activity.gameInfo.getPackageName(), activity.gameInfo.getGameName(), activity.gameInfo.getIconUrl());
			}
		}
	}
}
