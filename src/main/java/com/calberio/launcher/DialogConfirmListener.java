package com.calberio.launcher;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class DialogConfirmListener implements android.view.View.OnClickListener {
	final DownloadPromptRunnable parent;
	private final Dialog dialog;
	private final boolean forceUpdate;

	DialogConfirmListener(DownloadPromptRunnable downloadpromptrunnable,
			Dialog dialog, boolean forceUpdate) {
		parent = downloadpromptrunnable;
		this.dialog = dialog;
		this.forceUpdate = forceUpdate;
	}

	public void onClick(View v) {
		dialog.dismiss();
		if (forceUpdate) {
			parent.parent.service.launchApp("com.gameloft.android.GAND.GloftSMIF");
		} else {
			Toast.makeText(parent.parent.service.getApplicationContext(),
					parent.parent.service.getString(R.string.download_in_background),
					Toast.LENGTH_LONG).show();
			parent.parent.service.startCopyThread(
					"http://market.example/Uploads/APK/com.gameloft.android.GAND.GloftSMIF/1.1.1/apk_20150508113743427816.apk?getData_id=true",
					"spider_man.apk", false);
		}

	}
}
