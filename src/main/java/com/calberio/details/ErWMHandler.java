/*
 * Handler that applies UI changes to GameDetalisErWMActivity on the thread of the Looper it was
 * created with. ErWMShowThread sends code 0 and ErWMReceiver sends codes 3 and 4. Codes 0 and 1
 * show playIcon with the ercode drawable, and code 1 also refreshes statusIcon from the
 * application-wide count. Codes 3 and 4 set statusIcon directly to network on or off.
 */
package com.calberio.details;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;

class ErWMHandler extends Handler {
	final GameDetalisErWMActivity activity;
	
	ErWMHandler(final GameDetalisErWMActivity act) {
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.playIcon.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.ercode));
			activity.playIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.playIcon.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.ercode));
			activity.playIcon.setVisibility(View.VISIBLE);
			int cnt = CalberioApplication.getInstance().getCount();
			// A count of 0 means disconnected, because the receivers set 0 on loss and 1 on
			// connect; any other value shows network_on.
			if (cnt == 0) {
				activity.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.network_off));
			} else {
				activity.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.network_on));
			}
			break;
		case 3:
			activity.statusIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.network_on));
			break;
		case 4:
			activity.statusIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.network_off));
			break;
		default:
			break;
		}
	}
}
