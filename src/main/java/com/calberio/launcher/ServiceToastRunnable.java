/*
 * Shows the long install-in-background toast from the download service when run; it suits posting
 * to a handler, since a toast needs a looper thread.
 */
package com.calberio.launcher;

import android.widget.Toast;

class ServiceToastRunnable implements Runnable {
	final DriverDownloadService service;

	ServiceToastRunnable(DriverDownloadService driverdownloadservice) {
		service = driverdownloadservice;
	}

	public void run() {
		Toast.makeText(service.getApplicationContext(),
				service.getString(R.string.install_in_background), Toast.LENGTH_LONG)
				.show();
	}
}
