/*
 * Shows the activity's videoFrame while the watched view has focus, and hides it with INVISIBLE
 * when focus leaves, which keeps its layout space. Each change is logged.
 */
package com.calberio.details;

import android.view.View;

import com.calberio.util.LogUtil;

class FocusCoverListener implements View.OnFocusChangeListener {

	final GameDetalisActivity activity;

	FocusCoverListener(GameDetalisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus ) {
		if (hasFocus) {
			activity.videoFrame.setVisibility(View.VISIBLE);
		} else {
			activity.videoFrame.setVisibility(View.INVISIBLE);
		}
		LogUtil.logInfo("hasFocus:" + hasFocus);
	}

}
