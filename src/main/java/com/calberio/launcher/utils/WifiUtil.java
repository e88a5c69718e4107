package com.calberio.launcher.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi state of this device, for the Wi-Fi icon of the title bars.
 */
public class WifiUtil {

	private WifiManager wifiManager;

	public WifiUtil(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
	}

	/**
	 * One of WifiManager.WIFI_STATE_*.
	 */
	public int getState() {
		return wifiManager.getWifiState();
	}

	/**
	 * The current connection, or null when Wi-Fi is joined to no network.
	 */
	public WifiInfo getConnectInfo() {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null || info.getNetworkId() == -1 ? null : info;
	}
}
