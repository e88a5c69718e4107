package com.renmevex.update;

import android.content.Context;
import android.util.Log;

import com.calberio.util.DeviceUtil;
import com.calberio.util.UpdateInfo;
import com.calberio.util.UpdateUrlFetcher;
import com.calberio.util.UpdateXmlParser;

/**
 * The app's self-update check: on a worker thread it reads the update.xml at the given URL
 * (version, url, desc), compares its version with the app's and answers the listener with the
 * newer version, or null when the app is the newest. When the check fails the listener is not
 * called.
 */
public class RenmevexUpdateManager {

	private static RenmevexUpdateManager mInstance;

	public static synchronized RenmevexUpdateManager getInstance() {
		if (mInstance == null) {
			mInstance = new RenmevexUpdateManager();
		}
		return mInstance;
	}

	/** channelId, appId and appSign name the caller; the update.xml at updateUrl is per channel already. */
	public void updateAtApp(final Context context, final String updateUrl, String channelId, String appId,
			String appSign, final IUpdateCallbackListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					UpdateInfo info = UpdateXmlParser.parse(UpdateUrlFetcher.openUpdateReader(updateUrl));
					listener.onUpdate(DeviceUtil.isUpdateAvailable(context, info)
							? new RenmeVexUpdateInfo(info.getDesc(), info.getUrl()) : null);
				} catch (Exception e) {
					Log.e("RenmevexUpdateManager", "update check failed: " + updateUrl, e);
				}
			}
		}.start();
	}
}
