/*
 * Closes the dialog when BACK is released and consumes that event. BACK's down press and every
 * other key return false, so the dialog handles them as usual.
 */
package com.calberio.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK closes the error dialog.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	final CalberioLauncherMainActivity activity;

	DialogKeyListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
