/*
 * A centred update prompt. The caller sets its title and description, and wires the confirm button
 * through getBtnOk, while the cancel button is wired here. Views are found in onCreate, so the
 * setters silently do nothing if they are called before the dialog is created.
 */
package com.calberio.launcher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renmevex.autofitviews.Button;
import com.renmevex.autofitviews.TextView;
import com.calberio.lajoinadapter.CalberioAdapter;
import com.calberio.launcher.R;
import com.calberio.launcher.utils.CommonUtils;

public class DialogUpdata extends AlertDialog {

	private Context context;
	private Button btn_updata_ok;
	private Button btn_updata_cancel;
	private TextView tv_dialog_title;
	private TextView tv_updata_desc;

	public DialogUpdata(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_updata);
		initView();
	}

	private void initView() {
		btn_updata_ok = (Button) findViewById(R.id.btn_updata_ok);
		btn_updata_cancel = (Button) findViewById(R.id.btn_updata_cancel);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_updata_desc = (TextView) findViewById(R.id.tv_updata_desc);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// A non-null setScale result gives the width at index 0 and the height at index 1. A null
		// result falls back to 1000 by 450.
		if (CommonUtils.setScale(1000, 450) != null) {
			params.width = CommonUtils.setScale(1000, 450)[0];
			params.height = CommonUtils.setScale(1000, 450)[1];
		} else {
			params.width = 1000;
			params.height = 450;
		}

		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		btn_updata_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel dismisses first and then calls CalberioAdapter.init with 3.
				dismiss();
				CalberioAdapter.init(context, 3);
			}
		});
	}
	/**
	 * Returns null until onCreate has run, so callers must attach the confirm listener after the
	 * dialog has been shown.
	 */
	public Button  getBtnOk(){
		return btn_updata_ok;
	}
	public void setTVDescText(String text){
		// The null check makes an early call a no-op rather than a crash; the text is not kept for
		// later.
		if(tv_updata_desc!=null){
			tv_updata_desc.setText(text);
		}
	}
	public void setTVTitleText(int stringId){
		if(tv_dialog_title!=null){
			tv_dialog_title.setText(stringId);
		}
	}
}
