/*
 * Compound view that shows the Wi-Fi signal icon and network name, an Ethernet icon when another
 * network is up, or a no-signal icon otherwise. The constructor inflates the layout, draws the
 * current state once, adds a click listener and registers a NetworkReceiver for signal,
 * connectivity and two settings actions. release must be called to unregister that receiver, and
 * refresh is what updates the connected flag.
 */
package com.calberio.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.util.WifiHelper;

public class SystemInfoView extends LinearLayout {

	private ImageView signalIcon;

	private WifiHelper wifiHelper;

	private final String wifiRssiAction = "android.net.wifi.RSSI_CHANGED";
	private final String wifiSettingsUpAction = "android.settings.WIRELESS_SETTINGS_UP";
	private final String wifiSettingsRemovedAction = "android.settings.WIRELESS_SETTINGS_REMOVED";
	private NetworkReceiver receiver;

	private TextView ssidText;

	/**
	 * Ordered from weakest to strongest; its length, 5, is passed as the number of levels, so each
	 * level indexes one icon.
	 */
	private int[] signalIcons = { R.drawable.ic_settings_wifi0,
			R.drawable.ic_settings_wifi1, R.drawable.ic_settings_wifi2,
			R.drawable.ic_settings_wifi3, R.drawable.ic_settings_wifi4 };

	Context context;

	public SystemInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(getContext()).inflate(R.layout.system_info_item,
				this);

		signalIcon = (ImageView) findViewById(R.id.iv_signal);
		ssidText = (TextView) findViewById(R.id.tx_ssid);
		wifiHelper = new WifiHelper(context);

		// Draws the state before the receiver is registered, so the view is correct before any
		// broadcast arrives.
		refresh();

		this.setOnClickListener(new WifiSettingsClickListener(this));

		// Registers on the constructor's context, so release should get that same context;
		// unregistering a receiver that a context does not hold throws IllegalArgumentException.
		registerReceiver(context);
	}

	public void registerReceiver(Context context) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(wifiSettingsUpAction);
		filter.addAction(wifiSettingsRemovedAction);

		receiver = new NetworkReceiver(this);

		context.registerReceiver(receiver, filter);

	}

	/**
	 * False until refresh finds Wi-Fi or another available network.
	 */
	private boolean connected;

	public boolean isConnected() {
		return this.connected;
	}


	public void refresh() {
		WifiInfo wifiInfo = wifiHelper.getActiveConnection();

		// With no Wi-Fi connection the no-signal icon is drawn first and then replaced if any
		// network is up; for example, Wi-Fi off and Ethernet up gives the Ethernet icon, an empty
		// name and connected true.
		if (wifiInfo == null) {
			signalIcon.setBackgroundResource(R.drawable.ic_nosig);
			ssidText.setText("");

			if (this.isNetworkAvailable(context)) {
				signalIcon
						.setBackgroundResource(R.drawable.ic_settings_ethernet);
				ssidText.setText("");
				this.connected = true;
			} else {
				this.connected = false;
			}
		} else {
			this.connected = true;
			int rssi = wifiInfo.getRssi();
			int level = wifiHelper.getSignalLevel(rssi,
					signalIcons.length);

			// Only levels 0 to 4 are handled; any other level leaves the icon and name as they
			// were.
			switch (level) {
			case 0:
				signalIcon.setBackgroundResource(signalIcons[0]);
				ssidText.setText(wifiInfo.getSSID());
				break;
			case 1:
				signalIcon.setBackgroundResource(signalIcons[1]);
				ssidText.setText(wifiInfo.getSSID());
				break;
			case 2:
				signalIcon.setBackgroundResource(signalIcons[2]);
				ssidText.setText(wifiInfo.getSSID());
				break;
			case 3:
				signalIcon.setBackgroundResource(signalIcons[3]);
				ssidText.setText(wifiInfo.getSSID());
				break;
			case 4:
				signalIcon.setBackgroundResource(signalIcons[4]);
				ssidText.setText(wifiInfo.getSSID());
				break;
			}
		}

	}

	public void release(Context context) {
		context.unregisterReceiver(receiver);
	}

	public String getSsid() {
		WifiInfo wifiInfo = wifiHelper.getActiveConnection();
		// Gives an empty string when there is no Wi-Fi connection; getSSID may return the name in
		// double quotes.
		return wifiInfo == null ? "" : wifiInfo.getSSID();
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// False when there is no active network or it is not available.
			return info != null && info.isAvailable();
		}
	}
}
