/*
 * Click listener that closes its GameZTActivity through finish.
 */
package com.calberio.details;

import android.view.View;

class ZTFinishListener implements View.OnClickListener {
	final GameZTActivity activity;
	
	ZTFinishListener(final GameZTActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
