/*
 * Broadcast receiver for GameDetalisActivity that follows device connection and the download,
 * install and uninstall state of the game on screen. Connection broadcasts set the
 * application-wide count to 1 or 0 and post message 3 or 4 to the activity's handler. Game
 * broadcasts act only when their packageName extra equals the activity's packageName. In that case
 * they relabel actionButton, set gameState and update the application-wide cache, which holds a
 * params/name map during a download and is set to null when the download ends.
 */
package com.calberio.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;

import java.util.HashMap;

class GameDetailReceiver extends BroadcastReceiver {
	final GameDetalisActivity activity;
	
	GameDetailReceiver(final GameDetalisActivity act) {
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

		// After an uninstall the button offers install again and gameState becomes 1.
		if (intent.getAction().equals("com.renmevex.game.uninstall")) {
			String packageName = intent.getStringExtra("packageName");
			if (packageName.equals(activity.packageName)) {
				activity.actionButton.setText(activity.getString(R.string.p_install));
				activity.gameState = 1;
			}
		}

		if (intent.getAction().equals("com.renmevex.game.download.state")) {
			// A missing result extra reads as 0 and is handled like a download in progress.
			int result = intent.getIntExtra("result", 0);
			String packageName = intent.getStringExtra("packageName");
			if (packageName.equals(activity.packageName)) {
				// Result 0 shows downloading and caches params as the packageName and name as the
				// downloading label. Results -1 and -4 both revert the button to install and clear
				// the cache. Any other result leaves the button and the cache unchanged.
				if (result == 0) {
					activity.actionButton.setText(activity.getString(R.string.p_downloading));
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("params", packageName);
					map.put("name", activity.getString(R.string.p_downloading));
					CalberioApplication.getInstance().setCache(map);
				} else if (result == -1) {
					activity.actionButton.setText(activity.getString(R.string.p_install));
					CalberioApplication.getInstance().setCache(null);
				} else if (result == -4) {
					activity.actionButton.setText(activity.getString(R.string.p_install));
					CalberioApplication.getInstance().setCache(null);
				}
			}

		} else if (intent.getAction().equals("come.renmevex.game.install.state")) {

			int result = intent.getIntExtra("result", 0);
			String packageName = intent.getStringExtra("packageName");
			if (packageName.equals(activity.packageName)) {
				if (result == 0) {
					activity.actionButton.setText(activity.getString(R.string.p_downloading));
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("params", packageName);
					map.put("name", activity.getString(R.string.p_downloading));
					CalberioApplication.getInstance().setCache(map);
				} else if (result == 1) {
					activity.gameState = 0;
					activity.actionButton.setText(activity.getString(R.string.p_open));
					CalberioApplication.getInstance().setCache(null);
				} else if (result == -1) {
					activity.gameState = 2;
					activity.actionButton.setText(activity.getString(R.string.p_update));
					CalberioApplication.getInstance().setCache(null);
				}
			}
		}
	}
}
