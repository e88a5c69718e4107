/*
 * Progress dialog that inflates dialog_progress_bar in onCreate and then looks up its bar, message
 * and percent views. The two setters write to those views.
 */
package com.calberio.image;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calberio.launcher.R;

public class DownloadProgressDialog extends AlertDialog {

	public DownloadProgressDialog( Context context ) {
		super(context);
	}

	private ProgressBar progressBar;
	private TextView messageText;
	private TextView percentText;

	private void initViews() {
		this.progressBar = ((ProgressBar) this.findViewById(R.id.progress_bar));
		this.messageText = ((TextView) this.findViewById(R.id.content));
		this.percentText = ((TextView) this.findViewById(R.id.percent));
	}

	/**
	 * Call this only after onCreate has run, for example once the dialog is shown, because the
	 * view fields are null before that. A value of 42 sets the bar to 42 and the text to "42%".
	 */
	public void updateProgress( int progress ) {
		progressBar.setProgress(progress);
		percentText.setText(String.valueOf(progress) + "%");
	}

	public void setMessageText( String message ) {
		messageText.setText(message);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress_bar);
		initViews();
	}

}
