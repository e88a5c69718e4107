/*
 * Click listener that closes its GameDetalisErWMActivity by calling finish when the view it is
 * attached to is clicked.
 */
package com.calberio.details;

import android.view.View;

class ErWMFinishListener implements View.OnClickListener {
	final GameDetalisErWMActivity activity;
	
	ErWMFinishListener(final GameDetalisErWMActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
