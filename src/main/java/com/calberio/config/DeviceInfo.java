/*
 * Wraps one parsed config JSON object. Five values are copied into public fields once at
 * construction, while the getters read the object on every call. Missing keys give "" from
 * optString and false from optBoolean, never null.
 */
package com.calberio.config;

import org.json.JSONObject;

/**
 * The settings of config.json: this device's channel and maker, the servers of both app versions,
 * and the values the driver service reports.
 */
public class DeviceInfo {

	public String meid;
	public String product_id;
	public String vendor_id;
	public String token;
	public String resolution;
	/**
	 * Assigning the public fields leaves this object unchanged, so the getters never see those
	 * changes.
	 */
	private final JSONObject config;

	/**
	 * Package-private, so only code in com.calberio.config can build one.
	 */
	DeviceInfo(JSONObject config) {
		this.config = config;
		meid = config.optString("meid");
		product_id = config.optString("productId");
		vendor_id = config.optString("vendorId");
		token = config.optString("token");
		resolution = config.optString("resolution");
	}

	public String getChannelId() {
		return config.optString("channelId");
	}

	public String getManufacturer() {
		return config.optString("manufacturer");
	}

	public String getApiUrl() {
		return config.optString("apiUrl");
	}

	public String getServerUrl() {
		return config.optString("serverUrl");
	}

	public String getQrCodeUrl() {
		return config.optString("qrCodeUrl");
	}

	public boolean isTob() {
		return config.optBoolean("tob");
	}

	public String getHttpUrl() {
		return config.optString("httpUrl");
	}

	public String getUpdataUrl() {
		return config.optString("updataUrl");
	}
}
