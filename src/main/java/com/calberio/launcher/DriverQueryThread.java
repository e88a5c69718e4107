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
	private final boolean forceUpdate;

	DriverQueryThread(DriverDownloadService service, boolean forceUpdate) {
		this.service = service;
		this.forceUpdate = forceUpdate;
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
		String versionString = CipherUtil.buildVersionString(date);
		Map<String, Object> params = service.buildResponse(1, requestContent,
				versionString, date);

		try {
			service.unusedTextB = HttpHelper
					.post("http://market.example/Download.ashx",
							params);
			service.unusedTextB = CipherUtil.decryptString(
					service.unusedTextB, versionString);
			Log.d("ddp", "结果：  " + service.unusedTextB);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (service.unusedTextB != null) {
			try {
				JSONObject json = new JSONObject(service.unusedTextB);

				service.pendingPathA = json.get("APKUrl").toString();
				service.pendingInstallPath = json.optString("SessionID");
				String apkPackage = json.optString("APKPackage");

				service.pendingPathB = json.optString("SensorsLibURL");
				service.pendingPathD = json.optString("inputmethodURL");
				service.pendingPathC = json.optString("RenmeVexLibURL");
				Log.d("ddp", service.pendingInstallPath + " / "
						+ service.pendingPathA + "  /  " + apkPackage);
				Log.d("ddp", "sensorUrl :   " + service.pendingPathB
						+ " /  renmevexUrl :  " + service.pendingPathC);
				Log.d("ddp", "inputMethodUrl :   " + service.pendingPathD);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!TextUtils.isEmpty(service.pendingPathB)) {
			service.startCopyThread(service.pendingPathB, "sensors.default.so",
					false);
		}
		if (!TextUtils.isEmpty(service.pendingPathC)) {
			service.startCopyThread(service.pendingPathC, "libJNIRenmevex.so",
					false);
		}
		if (!TextUtils.isEmpty(service.pendingPathD)) {
			service.startCopyThread(service.pendingPathD, "CalberioInput.apk",
					false);
		}
		if (!TextUtils.isEmpty(service.pendingPathA)) {
			if (service.isRooted) {
				service.startCopyThread(service.pendingPathA,
						"CalberioDriver.apk", true);
			} else {
				service.startCopyThread(service.pendingPathA,
						"CalberioDriver.apk", false);
			}
		} else {
			service.handler.post(new DownloadPromptRunnable(this, forceUpdate));
		}
	}
}
