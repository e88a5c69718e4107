package com.calberio.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the system info view when the Wi-Fi signal or the network changes.
 */
class NetworkReceiver extends BroadcastReceiver {
	final SystemInfoView infoView;

	NetworkReceiver(SystemInfoView view) {
		infoView = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		infoView.refresh();
	}
}
