/*
 * Holds one native library to download: its URL, its file name, the directory it belongs in, and a
 * download path and version that only the setters fill in.
 */
package com.calberio.launcher.service;

import org.json.JSONObject;

public class SoBean {
	private String soName;
	private String soURL;
	private String soVersionName;
	private String soDownloadPath;
	
	private String soLocalPath;

	/**
	 * Leaves every field null, soLocalPath included, where the JSON constructor sets it.
	 */
	public SoBean() {
	}

	/**
	 * One library of the driver server's list (lib_url); its file takes the name the URL ends
	 * with, and its place is /system/lib.
	 */
	public SoBean(JSONObject json) {
		// With no default, optString gives an empty string rather than null when lib_url is
		// missing.
		soURL = json.optString("lib_url");
		soName = MyUtils.getNameByUrl(soURL);
		soLocalPath = "/system/lib/";
	}

	public String getSoDownloadPath() {
		return soDownloadPath;
	}

	public String getSoLocalPath() {
		return soLocalPath;
	}

	public String getSoName() {
		return soName;
	}

	public String getSoURL() {
		return soURL;
	}

	public String getSoVersionName() {
		return soVersionName;
	}

	public void setSoDownloadPath(String soDownloadPath) {
		this.soDownloadPath = soDownloadPath;
	}

	public void setSoLocalPath(String soLocalPath) {
		this.soLocalPath = soLocalPath;
	}

	public void setSoName(String soName) {
		this.soName = soName;
	}

	public void setSoURL(String soURL) {
		this.soURL = soURL;
	}

	public void setSoVersionName(String soVersionName) {
		this.soVersionName = soVersionName;
	}
}
