/*
 * Builds and shows the game prompt dialog from the download service; DriverQueryThread posts it to
 * the service handler when it has no driver APK URL. The dialog uses a custom layout whose confirm
 * label and title depend on whether the game is installed. Both buttons get listeners, and the
 * confirm listener acts on the same flag.
 */
package com.calberio.launcher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

class DownloadPromptRunnable implements Runnable {
	final DriverQueryThread parent;
	private final boolean gameInstalled;

	DownloadPromptRunnable(DriverQueryThread driverquerythread, boolean gameInstalled) {
		this.parent = driverquerythread;
		this.gameInstalled = gameInstalled;
	}

	public void run() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				this.parent.service.getApplicationContext());

		Dialog dialog = alertBuilder.create();
		ViewGroup view = (ViewGroup) LayoutInflater
				.from(this.parent.service.getApplicationContext()).inflate(
						R.layout.dlg_down_game, null);
		// system alert window, so it can be shown from the service
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		// AlertDialog builds its own content when first shown, so the custom layout is set after
		// show(); set before that, it would be replaced.
		dialog.getWindow().setContentView(view);

		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		TextView titleTV = (TextView) view.findViewById(R.id.txt_dialog_title);

		if (gameInstalled) {
			btnOK.setText(parent.service.getResources().getString(
					R.string.dlg_btn_yes_open));
			titleTV.setText(parent.service.getResources().getString(
					R.string.dlg_subtitle_open));
		} else {
			btnOK.setText(parent.service.getResources().getString(
					R.string.dlg_btn_yes_down));
			titleTV.setText(parent.service.getResources().getString(
					R.string.dlg_subtitle_down));
		}

		btnOK.setOnClickListener(new DialogConfirmListener(this, dialog,
				gameInstalled));

		view.findViewById(R.id.btn_dialog_close).setOnClickListener(
				new DialogDismissListener(this, dialog));
	}
}
