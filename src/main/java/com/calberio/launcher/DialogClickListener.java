/*
 * Dismisses the activity's messageDialog whatever view was clicked. The field is read at click
 * time, not when the listener is built.
 */
package com.calberio.launcher;

import android.view.View;

/**
 * The close button of the error dialog.
 */
class DialogClickListener implements View.OnClickListener {

	final CalberioLauncherMainActivity activity;

	DialogClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.messageDialog.dismiss();
	}
}
