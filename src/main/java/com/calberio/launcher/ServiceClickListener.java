/*
 * On click, passes the activity's context to DeviceUtil.showPopup. The clicked view is not used.
 */
package com.calberio.launcher;

import android.view.View;

import com.calberio.util.DeviceUtil;

class ServiceClickListener implements View.OnClickListener {
	final CalberioLauncherMainActivity activity;

	ServiceClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DeviceUtil.showPopup(activity.context);
	}
}
