package com.calberio.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the older driver service that a package was installed (message 512: it starts the
 * controller's SDK service and reports the install).
 */
class PackageAddedReceiver extends BroadcastReceiver {
	final DriverDownloadService service;

	PackageAddedReceiver(DriverDownloadService driverdownloadservice) {
		service = driverdownloadservice;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			service.handler.sendEmptyMessage(512);
		}
	}
}
