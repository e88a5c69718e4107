/*
 * Each run starts the activity's exitAnim animation on wifiImageView.
 */
package com.calberio.launcher;

class ImageAnimationStarter implements Runnable {
	final CalberioLauncherMainActivity activity;

	ImageAnimationStarter(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.wifiImageView.startAnimation(activity.exitAnim);
	}
}
