/*
 * Stand-in for the Huan TV ad SDK (tv.huan.ad), which no registry serves: it hands out the
 * start-up ad view (AdWelcomeView, a plain ad of a few seconds). The app initialises it with its
 * context when it starts; before that there is no ad, as with no ad data on a device.
 */
package tv.huan.ad.sdk;

import android.content.Context;

import tv.huan.ad.view.AdWelcomeView;
import tv.huan.ad.view.AppStartADListener;

public class HuanAD {

	/** How long the start-up ad is shown. */
	private static final int AD_SECONDS = 3;

	private static HuanAD instance;
	private Context context;

	public static synchronized HuanAD getInstance() {
		if (instance == null) {
			instance = new HuanAD();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The ad of the given start-up slot for the given app, or null when there is none. showBottom
	 * shows the time left at the bottom.
	 */
	public AdWelcomeView getAppStartADView(String adCode, String packageName, AppStartADListener listener,
			boolean showBottom) {
		if (context == null) {
			return null;
		}
		return new AdWelcomeView(context, AD_SECONDS, showBottom, listener);
	}
}
