/*
 * Focus listener that shows the activity's videoFrame while the watched view has focus and hides
 * it when focus leaves, logging each change. Hiding uses INVISIBLE, so the frame keeps its layout
 * space.
 */
package com.calberio.details;

import android.view.View;

import com.calberio.util.LogUtil;

class ErWMFocusLogListener implements View.OnFocusChangeListener {
	final GameDetalisErWMActivity activity;
	
	ErWMFocusLogListener(final GameDetalisErWMActivity act) {
		this.activity = act;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.videoFrame.setVisibility(View.VISIBLE);
		} else {
			activity.videoFrame.setVisibility(View.INVISIBLE);
		}
		LogUtil.logInfo("hasFocus:" + hasFocus);
	}

}
