/*
 * On its own thread, parses update info into the activity's updateInfo. When
 * DeviceUtil.isUpdateAvailable accepts it for this device, it shows the update popup on the UI
 * thread. Exceptions are only printed.
 */
package com.calberio.launcher;

import android.util.Log;

import com.calberio.util.DeviceUtil;
import com.calberio.util.UpdateXmlParser;

class UpdateCheckThread extends Thread {
	final CalberioLauncherMainActivity activity;

	UpdateCheckThread(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 检查应用程序是否需要升级
		try {
			activity.updateInfo = UpdateXmlParser.parse();
			Log.d("ddp", "升级信息： " + activity.updateInfo.getVersion() + " / "
					+ activity.updateInfo.getUrl());
			if (activity.updateInfo != null
					&& DeviceUtil.isUpdateAvailable(activity.context,
							activity.updateInfo)) {
				activity.runOnUiThread(activity::showUpdatePopup);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
