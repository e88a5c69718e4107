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
		// Clicks before the info has loaded do nothing.
		if (activity.gameInfo != null) {
			// 0 = start, 1 = download, 2 = install
			if (activity.actionState == 0) {
				// Starting a game needs a connected device. A count of 0 shows the popup instead.
				if (CalberioApplication.getInstance().getCount() == 0) {
					DeviceUtil.showPopup(activity.context);
				} else {
					GameDetalisActivity.playGame(activity, activity.gameInfo.getPackageName());
				}
			} else if (activity.actionState == 1) {
				activity.sendDownloadBroadcast(activity.gameInfo.getPackageName(), activity.gameInfo.getApkUrl(), activity.gameInfo.getGameName(), activity.gameInfo.getIconUrl());
			} else if (activity.actionState == 2) {
				activity.sendInstallBroadcast(activity.gameInfo.getPackageName(), activity.gameInfo.getGameName(), activity.gameInfo.getIconUrl());
			}
		}
	}
}
