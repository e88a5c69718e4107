/*
 * On click, opens the system Wi-Fi settings screen through the info view's context. If the start
 * throws, for example because no activity handles the action, the error is only printed.
 */
package com.calberio.widget;

import android.content.Intent;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
	final SystemInfoView infoView;

	WifiSettingsClickListener(SystemInfoView view) {
		infoView = view;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			infoView.context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
