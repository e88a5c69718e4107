/*
 * Handles every message the same way, whatever its what value: it formats the current time with
 * TimeUtil and sets that as the date view's text.
 */
package com.calberio.widget;

import android.os.Handler;
import android.os.Message;

import com.calberio.util.TimeUtil;

class DateUpdateHandler extends Handler {
	final DateView dateView;

	DateUpdateHandler(DateView view) {
		dateView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String time = TimeUtil.formatCurrentTime();
		dateView.setDateText(time);
	}
}
