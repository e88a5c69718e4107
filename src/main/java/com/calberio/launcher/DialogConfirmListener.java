/*
 * Handles the confirm button of the game prompt dialog. It closes the dialog, then either launches
 * the installed game by its fixed package name or starts a background download of the game package
 * through the service, reached via the prompt's query thread.
 */
package com.calberio.launcher;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class DialogConfirmListener implements android.view.View.OnClickListener {
	final DownloadPromptRunnable parent;
	private final Dialog dialog;
	private final boolean gameInstalled;

	DialogConfirmListener(DownloadPromptRunnable downloadpromptrunnable,
			Dialog dialog, boolean gameInstalled) {
		parent = downloadpromptrunnable;
		this.dialog = dialog;
		this.gameInstalled = gameInstalled;
	}

	public void onClick(View v) {
		dialog.dismiss();
		if (gameInstalled) {
			parent.parent.service.launchApp("com.gameloft.android.GAND.GloftSMIF");
		} else {
			Toast.makeText(parent.parent.service.getApplicationContext(),
					parent.parent.service.getString(R.string.download_in_background),
					Toast.LENGTH_LONG).show();
			// This name is not one of those FileDownloadThread counts, and it is passed with
			// false, so once saved the file is handed to the system package installer.
			parent.parent.service.startDownloadThread(
					"http://market.example/Uploads/APK/com.gameloft.android.GAND.GloftSMIF/1.1.1/apk_20150508113743427816.apk?getData_id=true",
					"spider_man.apk", false);
		}

	}
}
