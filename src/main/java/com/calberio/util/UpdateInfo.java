/*
 * Holds the three strings parsed from an update description: version, download URL and description
 * text. Each stays null when its element is absent.
 */
package com.calberio.util;

/**
 * 
 * 版本信息实体类
 * 
 */
public class UpdateInfo {
	/**
	 * 新版本version
	 */
	private String version;
	/**
	 * 新版本url
	 */
	private String url;
	
	/**
	 * 新版本描述
	 */
	private String desc;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
