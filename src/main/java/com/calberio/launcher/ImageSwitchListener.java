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
		// Drops any pending swap task, so only one swap cycle is scheduled at a time.
		activity.wifiImageView.removeCallbacks(activity.imageSwapTask);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// showWelcomeNext alternates, so each animation end switches between the downloaded background
		// and the bundled demo image.
		if (activity.showWelcomeNext) {
			activity.wifiImageView.setImageBitmap(activity.welcomeBitmap);
			activity.showWelcomeNext = false;
		} else {
			activity.wifiImageView.setImageResource(R.drawable.wifi_iv_demo);
			activity.showWelcomeNext = true;
		}
		// Schedules the next swap 5000 ms (5 s) later.
		activity.wifiImageView.postDelayed(activity.imageSwapTask, 5000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
