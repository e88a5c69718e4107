/*
 * A centred dialog with two buttons. The confirm button opens GameInfoActivity for the fixed game
 * id 91 and then dismisses the dialog, while the other button only dismisses it. Both handlers are
 * wired inside onCreate, so nothing is clickable until the dialog is shown.
 */
package com.calberio.launcher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renmevex.autofitviews.Button;
import com.calberio.launcher.R;
import com.calberio.launcher.activity.GameInfoActivity;
import com.calberio.launcher.utils.CommonUtils;

public class DialogNoMarch extends AlertDialog {

	private Button btn_ok;
	private Button btn_cancel;
	private Context context;
	public DialogNoMarch(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_nomarch);
		initView();
	}

	private void initView() {
		btn_ok = (Button) findViewById(R.id.btn_look);
		btn_cancel = (Button) findViewById(R.id.btn_no_thanks);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The window size comes from setScale when it returns an array, with index 0 as the width
		// and index 1 as the height. A null result falls back to 1000 by 570.
		if (CommonUtils.setScale(1000, 570) != null) {
			params.width = CommonUtils.setScale(1000, 570)[0];
			params.height = CommonUtils.setScale(1000, 570)[1];
		} else {
			params.width = 1000;
			params.height = 570;
		}

		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, GameInfoActivity.class);
				intent.putExtra("_gameId", 91);
				context.startActivity(intent);
				// The activity is started before the dialog is dismissed, using the context
				// captured by the constructor.
				dismiss();
			}
		});
		//取消退出
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
