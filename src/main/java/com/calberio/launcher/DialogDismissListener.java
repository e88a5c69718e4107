/*
 * Close button handler of the game prompt dialog; it only dismisses the dialog, so the game is
 * neither launched nor downloaded.
 */
package com.calberio.launcher;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
	final DownloadPromptRunnable parent;
	private final Dialog dialog;

	DialogDismissListener(DownloadPromptRunnable downloadpromptrunnable,
			Dialog dialog) {
		parent = downloadpromptrunnable;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
