package com.calberio.launcher.service;

import org.json.JSONObject;

/**
 * Mutable holder for one APK entry. Setters do no checks, so any unset string stays null and
 * apkUpdate defaults to false.
 */
public class ApkBean {
	private String apkName;
	private String apkPackage;
	private String apkURL;
	private String apkVersionName;
	private String apkDownloadPath;
	private boolean apkUpdate;
	
	private String apkContent;
	/** Size in bytes and the library that comes with the driver, as the server lists them. */
	String apk_size;
	String lib_url;

	/**
	 * One APK of the driver server's list: target_app (the package), apk_url, apk_version,
	 * apk_size and lib_url. Its file takes the name the URL ends with.
	 */
	public ApkBean(JSONObject json) {
		apkPackage = json.optString("target_app");
		apkURL = json.optString("apk_url");
		apkVersionName = json.optString("apk_version", null);
		apk_size = json.optString("apk_size", null);
		lib_url = json.optString("lib_url", null);
		apkName = MyUtils.getNameByUrl(apkURL);
	}

	/** Whether this is the controller's input method, which the service leaves out once installed. */
	public boolean isMoreInputAPK() {
		return DriverDownloadService.PKG_CALBERIO_INPUT.equals(apkPackage);
	}

	public String getApkContent() {
		return apkContent;
	}

	public String getApkDownloadPath() {
		return apkDownloadPath;
	}

	public String getApkName() {
		return apkName;
	}

	public String getApkPackage() {
		return apkPackage;
	}

	public String getApkURL() {
		return apkURL;
	}

	public String getApkVersionName() {
		return apkVersionName;
	}

	public boolean isApkUpdate() {
		return apkUpdate;
	}

	public void setApkContent(String apkContent) {
		this.apkContent = apkContent;
	}

	public void setApkDownloadPath(String apkDownloadPath) {
		this.apkDownloadPath = apkDownloadPath;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setApkPackage(String apkPackage) {
		this.apkPackage = apkPackage;
	}

	public void setApkURL(String apkURL) {
		this.apkURL = apkURL;
	}

	public void setApkUpdate(boolean apkUpdate) {
		this.apkUpdate = apkUpdate;
	}

	public void setApkVersionName(String apkVersionName) {
		this.apkVersionName = apkVersionName;
	}


	@Override
	public String toString() {
		// Leaves out apkDownloadPath and apkUpdate. Null fields print as "null".
		return "apkName=" + apkName + ";apkPackage=" + apkPackage + ";apkURL=" 
				+ apkURL + ";apkVersionName=" + apkVersionName + ";apkContent=" + apkContent;
	}
}
