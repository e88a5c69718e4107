/*
 * Focus listener that makes the activity's focusIndicator follow the watched view's focus: VISIBLE
 * while focused and INVISIBLE otherwise, so it still takes its layout space.
 */
package com.calberio.details;

import android.view.View;

class ErWMFocusVisibilityListener implements View.OnFocusChangeListener {
	final GameDetalisErWMActivity activity;
	
	ErWMFocusVisibilityListener(final GameDetalisErWMActivity act) {
		this.activity = act;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.focusIndicator.setVisibility(View.VISIBLE);
		} else {
			activity.focusIndicator.setVisibility(View.INVISIBLE);
		}
	}
}
