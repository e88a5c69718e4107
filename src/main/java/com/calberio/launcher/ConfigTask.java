package com.calberio.launcher;

/**
 * Asks the server for the tools list, on the UI thread: posted when none is cached yet.
 */
class ConfigTask implements Runnable {

	final CalberioLauncherMainActivity activity;

	ConfigTask(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.systemInfo.refresh();
		activity.postChannelData("", "", 0);
	}
}
