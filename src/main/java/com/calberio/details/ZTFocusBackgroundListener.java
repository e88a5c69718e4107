/*
 * Focus listener for topic tiles that gives a focused tile the blue background and an unfocused
 * one the ztpic9bg background. On gaining focus it also empties the fade-in listener's record, so
 * images loaded afterwards fade in again.
 */
package com.calberio.details;

import android.view.View;

import com.calberio.launcher.R;

class ZTFocusBackgroundListener implements View.OnFocusChangeListener {
	final GameZTActivity activity;

	ZTFocusBackgroundListener(GameZTActivity act) {
		this.activity = act;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (activity.loadListener != null) {
				((GameZTFadeInListener) activity.loadListener).clearLoaded();
			}
			view.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.blue));
		} else {
			view.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.ztpic9bg));
		}
	}
}
