/*
 * Wraps the system WifiManager, caching it and the connection info seen at construction.
 * getActiveConnection queries fresh info and returns null when Wi-Fi is off or no IP is assigned,
 * and getSignalLevel buckets an RSSI into numLevels steps.
 */
package com.calberio.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {

	private WifiManager wm;

	private WifiInfo wi;

	public WifiHelper(Context context) {
		wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		wi = wm.getConnectionInfo();
	}

	public int getSignalLevel(int rssi, int numLevels) {
		return WifiManager.calculateSignalLevel(rssi, numLevels);
	}

	public WifiInfo getActiveConnection() {
		WifiInfo retval = wm.getConnectionInfo();

		// Are we actually connected to the network?
		if ((retval == null) || (wm.isWifiEnabled() == false)
				|| (retval.getIpAddress() == 0))
			return null;

		return retval;
	}

}
