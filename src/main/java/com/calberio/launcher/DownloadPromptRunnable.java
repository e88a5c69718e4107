package com.calberio.launcher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class DownloadPromptRunnable implements Runnable {
	final DriverQueryThread parent;
	private final boolean forceUpdate;

	DownloadPromptRunnable(DriverQueryThread driverquerythread, boolean driver) {
		this.parent = driverquerythread;
		this.forceUpdate = driver;
	}

	public void run() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				this.parent.service.getApplicationContext());

		Dialog dialog = alertBuilder.create();
		ViewGroup view = (ViewGroup) LayoutInflater
				.from(this.parent.service.getApplicationContext()).inflate(
						2130903044, null);
		// system alert window, so it can be shown from the service
		dialog.getWindow().setType(2003);
		dialog.show();
		dialog.getWindow().setContentView(view);

		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		TextView titleTV = (TextView) view.findViewById(R.id.txt_dialog_title);

		if (forceUpdate) {
			btnOK.setText(parent.service.getResources().getString(
					2131099671));
			titleTV.setText(parent.service.getResources().getString(
					2131099669));
		} else {
			btnOK.setText(parent.service.getResources().getString(
					2131099670));
			titleTV.setText(parent.service.getResources().getString(
					2131099668));
		}

		btnOK.setOnClickListener(new DialogConfirmListener(this, dialog,
				forceUpdate));

		view.findViewById(R.id.btn_dialog_close).setOnClickListener(
				new DialogDismissListener(this, dialog));
	}
}
