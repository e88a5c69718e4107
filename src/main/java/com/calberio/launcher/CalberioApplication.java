package com.calberio.launcher;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.analytics.tracker.PageTracker;
import com.renmevex.data.StatisticsAgent;
import com.calberio.config.ConfigManager;
import com.calberio.config.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application singleton. It resolves the channel from ConfigManager and starts statistics with it;
 * other classes read the instance through getInstance().
 */
public class CalberioApplication  extends Application{

	private static CalberioApplication instance;
	private List<ImageTask> apps;
	private HashMap<String, String> params;
	private int status = 0;
	public static String channel = "calberio";
	private DeviceInfo channelConfig;
	private  static String statsKey = "YOUR_APP_KEY";
	
	public static CalberioApplication getInstance() {
		return instance;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}
	
	public void setApps(List<ImageTask> apps) {
		this.apps = apps;
	}
	
	public int getStatus() {
		return status;
	}
	
	/** The number of controllers connected, as the receivers set it; the status icons read it. */
	public void setCount(int count) {
		this.status = count;
	}

	public int getCount() {
		return status;
	}

	/**
	 * The download or install in progress, as the receivers set it ("params": the package,
	 * "name": the button text); null clears it. Read back through getCache().
	 */
	public void setCache(Map<String, ?> cache) {
		params = new HashMap<String, String>();
		if (cache != null) {
			for (Map.Entry<String, ?> entry : cache.entrySet()) {
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
	}

	public HashMap<String, String> getCache() {
		return params;
	}
	
	@Override
	public void onCreate() {
		PageTracker.getInstance(this).init();
		// Must be assigned before ConfigManager.getInstance(instance) below, which would otherwise
		// receive null.
		instance = this;
		apps = new ArrayList<ImageTask>();
		params = new HashMap<String, String>();
		
		channelConfig = ConfigManager.getInstance(instance).getDeviceInfo();
		// Keeps the default "calberio" channel when the config is missing or its channel id is null
		// or empty.
		if (channelConfig != null && !TextUtils.isEmpty(channelConfig.getChannelId()) ) {
			channel = channelConfig.getChannelId();
		}
		Log.e("aaaa", "channel---->" + channel);
		// Runs only after the channel lookup, so both trackers report the resolved channel.
		StatisticsAgent.init(this, 5, channel);// 初始化统计代理
		PageTracker.getInstance(this).track(statsKey, channel, "");
		
		super.onCreate();
	}
	
}
