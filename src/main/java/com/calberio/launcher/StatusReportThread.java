package com.calberio.launcher;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import com.calberio.util.CipherUtil;
import com.calberio.util.HttpHelper;

class StatusReportThread extends Thread {
	final DriverDownloadService service;

	StatusReportThread(DriverDownloadService driverdownloadservice) {
		this.service = driverdownloadservice;
	}

	public void run() {
		String requestContent = String.format(Locale.CHINA,
				"{\"response_type\":\"%s\",\"SessionID\":\"%s\",\"Status\":\"%s\"}",
				2, service.pendingInstallPath, 1);
		Date date = new Date();
		String versionString = CipherUtil.buildVersionString(date);
		Map<String, Object> params = service.buildResponse(2, requestContent,
				versionString, date);

		try {
			service.unusedTextB = HttpHelper
					.post("http://market.example/Download.ashx",
							params);
			service.unusedTextB = CipherUtil.decryptString(
					service.unusedTextB, versionString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
