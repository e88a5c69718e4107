package com.renmevex.update;

/** A newer version of the app: its description and where its APK is. */
public class RenmeVexUpdateInfo {

	private final String appDesc;
	private final String appUrl;

	public RenmeVexUpdateInfo(String appDesc, String appUrl) {
		this.appDesc = appDesc;
		this.appUrl = appUrl;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
