package com.calberio.launcher;

import android.view.animation.Animation;

/** 切换图片并启动定时器 */
class ImageSwitchListener implements Animation.AnimationListener {
	final CalberioLauncherMainActivity activity;

	ImageSwitchListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Drops any pending hide task, so only one swap cycle is scheduled at a time.
		activity.wifiImageView.removeCallbacks(activity.hideQrTask);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// autoRefresh alternates, so each animation end switches between the downloaded background
		// and the bundled demo image.
		if (activity.autoRefresh) {
			activity.wifiImageView.setImageBitmap(activity.welcomeBitmap);
			activity.autoRefresh = false;
		} else {
			activity.wifiImageView.setImageResource(R.drawable.wifi_iv_demo);
			activity.autoRefresh = true;
		}
		// Schedules the next swap 5000 ms (5 s) later.
		activity.wifiImageView.postDelayed(activity.hideQrTask, 5000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
