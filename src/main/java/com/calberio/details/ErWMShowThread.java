/*
 * Worker thread whose only job is to post message 0 to the activity's handler, which then shows
 * the play icon on the handler's own thread.
 */
package com.calberio.details;

import android.os.Message;

class ErWMShowThread extends Thread {
	final GameDetalisErWMActivity activity;
	
	ErWMShowThread(final GameDetalisErWMActivity act) {
		this.activity = act;
	}
	
	@Override
	public void run() {
		try {
			Message msg = activity.handler.obtainMessage(0, null);
			activity.handler.sendMessage(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
