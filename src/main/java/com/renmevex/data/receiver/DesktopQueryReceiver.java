/*
 * Handles the reply to a session id query: for the response action it stores the sessionID extra
 * as the tv session id on the shared SessionInfoProvider and logs it.
 */
package com.renmevex.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmevex.data.device.SessionInfoProvider;
import com.renmevex.data.network.MessageLog;

public class DesktopQueryReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any other action is ignored.
		if (action.equals("com.renmevex.data.querysessionID.response")) {
			// desktop收到广播
			String sessionID = intent.getStringExtra("sessionID");
			SessionInfoProvider deviceInfo = SessionInfoProvider.getInstance(context);
			deviceInfo.setTvSessionId(sessionID);
			MessageLog.log("桌面收到sessionID:" + sessionID);
		}
	}
}
