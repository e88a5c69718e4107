/*
 * Downloads one URL into the service's private files directory on a worker thread and decides by
 * file name what to do with the finished file. Progress goes into the service's shared progressMax
 * and progressValue fields. Message 1792 is sent only for the driver APK, and message 2048 ends
 * each download that finishes or fails. Library, input method and rooted-driver files record their
 * paths and add to downloadCount with message 1536; any other file is opened in the system package
 * installer.
 */
package com.calberio.launcher;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.calberio.util.ShellUtil;

class FileDownloadThread extends Thread {
	final DriverDownloadService service;
	private final String url;
	private final String fileName;
	private final boolean isDriverApk;

	FileDownloadThread(DriverDownloadService driverdownloadservice, String url,
			String fileName, boolean isDriverApk) {
		this.service = driverdownloadservice;
		this.url = url;
		this.fileName = fileName;
		this.isDriverApk = isDriverApk;
	}

	public void run() {
		try {
			Log.d("ddp", "start download --->  " + url);
			File file = new File(service.getApplicationContext().getFilesDir()
					+ File.separator + fileName);
			HttpURLConnection httpConnection = (HttpURLConnection) (new URL(
					url)).openConnection();
			httpConnection.connect();
			service.progressMax = httpConnection.getContentLength();
			InputStream is = httpConnection.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			while (true) {
				int read = is.read(buf);
				// This adds into a field on the service that this thread never resets, so every
				// download started there adds to the same total.
				service.progressValue += read;
				if ((service.progressMax > 0)
						&& (fileName.equals("CalberioDriver.apk"))) {
					// driver download progress
					service.handler.sendEmptyMessage(1792);
				}
				if (read <= 0) {
					// download finished: the file is closed before it is copied or installed
					fos.close();
					service.handler.sendEmptyMessage(2048);
					Log.d("ddp", "<---- finish download --->  "
							+ file.getAbsolutePath());
					// ShellUtil.makeExecutable runs on every finished file, before the name
					// checks.
					ShellUtil.makeExecutable(file.getAbsolutePath());
					if (fileName.equals("libJNIRenmevex.so")) {
						service.jniLibDir = file.getAbsolutePath();
						++service.downloadCount;
						service.handler.sendEmptyMessage(1536);
					} else if (fileName.equals("sensors.default.so")) {
						service.sensorsLibDir = file.getAbsolutePath();
						++service.downloadCount;
						service.handler.sendEmptyMessage(1536);
					} else if (fileName.equals("CalberioInput.apk")) {
						service.inputApkDir = file.getAbsolutePath();
						++service.downloadCount;
						service.handler.sendEmptyMessage(1536);
					} else if (false == isDriverApk) {
						Intent launchIntent = new Intent(
								"android.intent.action.VIEW");
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.setDataAndType(Uri.fromFile(new File(file
								.toString())),
								"application/vnd.android.package-archive");
						service.getApplicationContext().startActivity(
								launchIntent);
					} else {
						service.driverApkDir = file.getAbsolutePath();
						++service.downloadCount;
						service.handler.sendEmptyMessage(1536);
					}
					break;
				}
				fos.write(buf, 0, read);
				// A cancel breaks out before the end of the stream, so neither 2048 nor 1536 is
				// sent for this file.
				if (service.downloadCancelled) {
					break;
				}
			}
			fos.close();
			is.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			// a failed download ends too: its progress goes
			service.handler.sendEmptyMessage(2048);
		}
	}
}
