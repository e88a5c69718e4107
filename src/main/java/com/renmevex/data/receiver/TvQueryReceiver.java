/*
 * Answers session id queries: on the request action it broadcasts the response action carrying
 * this process's session id as the sessionID extra, which DesktopQueryReceiver picks up and
 * stores.
 */
package com.renmevex.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmevex.data.device.SessionInfoProvider;
import com.renmevex.data.network.MessageLog;

public class TvQueryReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.renmevex.data.querysessionID.request")) {
			MessageLog.log("接收到session查询广播");
			SessionInfoProvider deviceInfo = SessionInfoProvider.getInstance(context);
			Intent responseIntent = new Intent();
			responseIntent.setAction("com.renmevex.data.querysessionID.response");
			// The id is the random per-process one from SessionInfoProvider, so the answer changes
			// after each process restart.
			responseIntent.putExtra("sessionID", deviceInfo.getSessionId());

			context.sendBroadcast(responseIntent);
			MessageLog.log("反馈session查询广播" + deviceInfo.getSessionId());
		}
	}
}
