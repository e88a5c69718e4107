/*
 * Reports status 1 to the download server on a worker thread, for the session ID that
 * DriverQueryThread received. It uses request type 2 with the same buildResponse, post and
 * decryption calls as the query. The decrypted reply overwrites the service's serverReply, and
 * failures are only printed.
 */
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
				2, service.sessionId, 1);
		Date date = new Date();
		String versionString = CipherUtil.buildVersionString(date);
		Map<String, Object> params = service.buildResponse(2, requestContent,
				versionString, date);

		try {
			service.serverReply = HttpHelper
					.post("http://market.example/Download.ashx",
							params);
			service.serverReply = CipherUtil.decryptString(
					service.serverReply, versionString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
