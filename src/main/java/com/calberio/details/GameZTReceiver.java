/*
 * Broadcast receiver for GameZTActivity that stores a device connect or disconnect as an
 * application-wide count of 1 or 0. It posts message 3 or 4 to the activity's handler to switch
 * the status icon; other actions are ignored.
 */
package com.calberio.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calberio.launcher.CalberioApplication;

class GameZTReceiver extends BroadcastReceiver {
	final GameZTActivity activity;
	
	GameZTReceiver(final GameZTActivity act) {
		this.activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.device.connect")) {
			CalberioApplication.getInstance().setCount(1);
			Message msg = activity.handler.obtainMessage(3, null);
			activity.handler.sendMessage(msg);
		}

		if (intent.getAction().equals("com.device.loss.connect")) {
			CalberioApplication.getInstance().setCount(0);
			Message msg = activity.handler.obtainMessage(4, null);
			activity.handler.sendMessage(msg);
		}
	}
}
