package com.calberio.launcher.service;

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
