/*
 * Shows the activity's focusIndicator while the watched view has focus, and makes it INVISIBLE
 * when focus leaves, which keeps its layout space.
 */
package com.calberio.details;

import android.view.View;

class FocusIndicatorListener implements View.OnFocusChangeListener {

	final GameDetalisActivity activity;

	FocusIndicatorListener(GameDetalisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus ) {
		if (hasFocus) {
			activity.focusIndicator.setVisibility(View.VISIBLE);
		} else {
			activity.focusIndicator.setVisibility(View.INVISIBLE);
		}
	}

}
