/*
 * Downloads the launcher's update package to external storage on a worker thread and reports back
 * through the activity's message handler. After each read it writes progress to the activity's
 * downloadPercent field and sends message 11. Once the stream ends it sends message 12, and the
 * handler then dismisses the update popup and installs the file. If external storage is not
 * mounted it does nothing, and errors are only printed, so message 12 is not sent then.
 */
package com.calberio.launcher;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread {
	final CalberioLauncherMainActivity activity;

	ApkDownloadThread(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String sdCardDir = Environment.getExternalStorageDirectory()
						+ "/";
				activity.downloadDir = sdCardDir + "download";
				URL url = new URL(activity.updateInfo.getUrl());
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File dir = new File(activity.downloadDir);
				if (!dir.exists()) {// 创建文件夹
					dir.mkdir();
				}
				File file = new File(activity.downloadDir, "辣椒TV"
						+ activity.updateInfo.getVersion());
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch = -1;
				int process = 0;
				while (true) {
					ch = is.read(buf);
					process += ch;
					// Percentage of the reported content length read so far; for example, 512000
					// bytes of 1024000 gives 50.
					activity.downloadPercent = (int) ((process / (float) length) * 100);
					// update the progress bar
					activity.messageHandler.sendEmptyMessage(11);
					if (ch <= 0) {
						// download finished: the file is closed before it is installed
						fileOutputStream.close();
						activity.messageHandler.sendEmptyMessage(12);
						break;
					}
					fileOutputStream.write(buf, 0, ch);
					// A cancel stops the copy without sending message 12, so the handler never
					// installs this file.
					if (activity.cancelled) {
						break;
					}
				}
				fileOutputStream.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
