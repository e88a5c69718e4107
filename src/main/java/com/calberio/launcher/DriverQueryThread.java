/*
 * Asks the download server, on a worker thread, which driver files this device needs, then starts
 * their downloads. A JSON description of the device is wrapped by the service's buildResponse and
 * posted, and the reply is decrypted with a string built from the same Date. URLs from the reply
 * are stored on the service, and each non-empty one goes to service.startDownloadThread. When the
 * driver URL is empty, the game prompt dialog is posted instead.
 */
package com.calberio.launcher;

import android.text.TextUtils;
import android.util.Log;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import com.calberio.util.CipherUtil;
import com.calberio.util.HttpHelper;

import org.json.JSONObject;

class DriverQueryThread extends Thread {
	final DriverDownloadService service;
	private final boolean gameInstalled;

	DriverQueryThread(DriverDownloadService service, boolean gameInstalled) {
		this.service = service;
		this.gameInstalled = gameInstalled;
	}

	@Override
	public void run() {
		String requestContent = String.format(Locale.CHINA,
				"{\"response_type\":\"%s\",\"SDK_Version\":\"%s\","
						+ "\"Channel_Id\":\"%s\",\"CPU_Info\":\"%s\","
						+ "\"TV_Manufacturer\":\"%s\",\"TV_Brand\":\"%s\","
						+ "\"TV_Model\":\"%s\",\"TV_Finger\":\"%s\",\"TV_Device\":\"%s\","
						+ "\"TV_SpecialType\":\"%s\",\"IsROOT\":\"%s\"}", 1,
				service.sdkInt, service.channel, service.cpuHardware,
				service.manufacturer, service.brand, service.model,
				service.fingerprint, service.device, service.specialType,
				service.rootGranted);
		Date date = new Date();
		// The same string goes into the request and is the key for decrypting its reply.
		String versionString = CipherUtil.buildVersionString(date);
		Map<String, Object> params = service.buildResponse(1, requestContent,
				versionString, date);

		try {
			service.serverReply = HttpHelper
					.post("http://market.example/Download.ashx",
							params);
			service.serverReply = CipherUtil.decryptString(
					service.serverReply, versionString);
			Log.d("ddp", "结果：  " + service.serverReply);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed request or decryption ends the thread here, so no download starts and no
			// prompt is shown.
			return;
		}

		if (service.serverReply != null) {
			try {
				JSONObject json = new JSONObject(service.serverReply);

				// get throws when APKUrl is absent, and the catch below then skips every field
				// after it, leaving those service fields as they were.
				service.driverApkUrl = json.get("APKUrl").toString();
				service.sessionId = json.optString("SessionID");
				String apkPackage = json.optString("APKPackage");

				service.sensorsLibUrl = json.optString("SensorsLibURL");
				service.inputMethodUrl = json.optString("inputmethodURL");
				service.jniLibUrl = json.optString("RenmeVexLibURL");
				Log.d("ddp", service.sessionId + " / "
						+ service.driverApkUrl + "  /  " + apkPackage);
				Log.d("ddp", "sensorUrl :   " + service.sensorsLibUrl
						+ " /  renmevexUrl :  " + service.jniLibUrl);
				Log.d("ddp", "inputMethodUrl :   " + service.inputMethodUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!TextUtils.isEmpty(service.sensorsLibUrl)) {
			service.startDownloadThread(service.sensorsLibUrl, "sensors.default.so",
					false);
		}
		if (!TextUtils.isEmpty(service.jniLibUrl)) {
			service.startDownloadThread(service.jniLibUrl, "libJNIRenmevex.so",
					false);
		}
		if (!TextUtils.isEmpty(service.inputMethodUrl)) {
			service.startDownloadThread(service.inputMethodUrl, "CalberioInput.apk",
					false);
		}
		if (!TextUtils.isEmpty(service.driverApkUrl)) {
			// Rooted devices pass true, so FileDownloadThread counts the APK toward the four files
			// that trigger installDrivers; otherwise it opens the system package installer on the
			// file.
			if (service.isRooted) {
				service.startDownloadThread(service.driverApkUrl,
						"CalberioDriver.apk", true);
			} else {
				service.startDownloadThread(service.driverApkUrl,
						"CalberioDriver.apk", false);
			}
		} else {
			service.handler.post(new DownloadPromptRunnable(this, gameInstalled));
		}
	}
}
