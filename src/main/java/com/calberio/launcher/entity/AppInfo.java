/*
 * Holds the label, the formatted APK size and the package name of one installed app, as
 * scanInstallApp fills them; the size is display text, not a number.
 */
package com.calberio.launcher.entity;

/**
 * An app installed on this device (SystemUtils.scanInstallApp).
 */
public class AppInfo {

	private String appName;
	private String appSize;
	private String appPackageName;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}
}
