package com.calberio.launcher.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * The clock of the screens: broadcasts COM.ACTION.UPDATETIME (sticky) when started and then at the start of
 * every minute, until it is stopped. Each screen's receiver then writes the time into its title bar.
 */
public class TimeService extends Service {

	public static final String ACTION_UPDATETIME = "COM.ACTION.UPDATETIME";
	private static final long MINUTE = 60 * 1000;

	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			sendStickyBroadcast(new Intent(ACTION_UPDATETIME)); // a screen opened later gets the time at once
			handler.postDelayed(this, MINUTE - System.currentTimeMillis() % MINUTE);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(tick);
		tick.run();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
