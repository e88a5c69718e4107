/*
 * Retries every 5 ms through messageHandler until launcher_main_id is laid out with positive width
 * and height. It then centers qrPopup on that view.
 */
package com.calberio.launcher;

import android.view.Gravity;
import android.view.View;

/**
 * Same wait-for-layout retry as PopupShowWhenReady, but shows qrPopup instead of updatePopup.
 */
class SecondPopupShowWhenReady implements Runnable {

	final CalberioLauncherMainActivity activity;

	SecondPopupShowWhenReady(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View v = activity.findViewById(R.id.launcher_main_id);
		if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0) {
			activity.messageHandler.postDelayed(this, 5);
			return;
		}

		activity.qrPopup.showAtLocation(
				v, Gravity.CENTER,
				0, 0);

		// Removes any copies of this runnable still waiting on messageHandler, so none of them
		// runs later.
		activity.messageHandler.removeCallbacks(this);

	}

}
