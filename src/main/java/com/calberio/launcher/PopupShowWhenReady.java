/*
 * Reposts itself on messageHandler every 5 ms until the launcher_main_id view exists with positive
 * width and height. It then shows updatePopup centered on that view.
 */
package com.calberio.launcher;

import android.view.Gravity;
import android.view.View;

/** 在视图完成布局后显示浮窗 */
class PopupShowWhenReady implements Runnable {
	final CalberioLauncherMainActivity activity;

	PopupShowWhenReady(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View v = activity.findViewById(R.id.launcher_main_id);
		if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0) {
			activity.messageHandler.postDelayed(this, 5);
			return;
		}

		activity.updatePopup.showAtLocation(
				v, Gravity.CENTER,
				0, 0);

		// Drops any copies of this runnable still queued.
		activity.messageHandler.removeCallbacks(this);
	}
}
