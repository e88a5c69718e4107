/*
 * Runs the download service's message codes on the handler's thread: showing and dismissing
 * progress for FileDownloadThread, starting the SDK service followed by a status report, and
 * checking for installation after each counted download.
 */
package com.calberio.launcher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DriverServiceHandler extends Handler {
	final DriverDownloadService service;

	DriverServiceHandler(DriverDownloadService driverdownloadservice) {
		service = driverdownloadservice;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1792:
			// driver download progress
			service.showProgress();
			break;
		case 2048:
			// a download has finished
			service.dismissProgress();
			break;
		case 512:
			// The service start is caught separately, so a failure there still lets
			// reportInstallStatus run.
			try {
				Intent intent = new Intent(
						"com.renmevex.tv.aidl.RenmevexSDKService");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.getApplicationContext().startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			service.reportInstallStatus();
			break;
		case 1536:
			Log.d("ddp", "MSG_DOWNLOAD_FINISH ---  " + service.downloadCount);
			// FileDownloadThread counts the two .so files, the input method APK and any file
			// passed as a driver APK; four completions start installDrivers.
			if (service.downloadCount >= 4) {
				service.installDrivers(service.greenInstalled);
			}
			break;
		}
	}
}
