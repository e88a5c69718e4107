package com.calberio.launcher;

/**
 * The launcher's work after its screen is up: checks for a newer version of itself.
 */
class LoadingThread extends Thread {

	final CalberioLauncherMainActivity activity;

	LoadingThread(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startCheckThread();
	}
}
