/*
 * Fetches game info off the UI thread and stores it in activity.gameInfo. It then posts message 1
 * to the handler, or message 0 when the result is null.
 */
package com.calberio.details;

import android.os.Message;
import android.util.Log;

class RequestGameInfoThread extends Thread {

	final GameDetalisActivity activity;

	RequestGameInfoThread(GameDetalisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.gameInfo = GameInfoParser.fetchGameInfo(activity, activity.packageName, activity.recommendLocation, activity.clickSource);
			Log.d("ddp", "[requestGameList] result:" + activity.gameInfo);

			if (activity.gameInfo != null) {
				Message message = activity.handler.obtainMessage(1, null);
				activity.handler.sendMessage(message);
			} else {
				Message message = activity.handler.obtainMessage(0, null);
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			// On an exception, no message is posted.
			e.printStackTrace();
		}
	}
}
