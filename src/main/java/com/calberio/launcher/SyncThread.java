package com.calberio.launcher;

import com.calberio.util.DeviceUtil;

/**
 * Checks the network off the UI thread and, once there is one, loads the tools list again.
 */
class SyncThread extends Thread {

	final CalberioLauncherMainActivity activity;

	SyncThread(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (DeviceUtil.isNetworkAvailable(activity)) {
			activity.runOnUiThread(new ConfigTask(activity));
		}
	}
}
