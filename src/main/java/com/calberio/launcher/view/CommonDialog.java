/*
 * A centred two-button confirmation dialog. The caller sets the title, description and cancel
 * label, and wires up both buttons through their getters. Views are looked up only when onCreate
 * runs, so the setters must be called after the dialog has been created or shown. Before that the
 * fields are null and the setters do nothing.
 */
package com.calberio.launcher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renmevex.autofitviews.Button;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.LogUtil;

public class CommonDialog extends AlertDialog {

	private Button btn_ok;
	private Button btn_cancel;
	private TextView tv_dialog_title;
	private TextView tv_desc;

	public CommonDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common);
		initView();
	}

	private void initView() {
		btn_ok = (Button) findViewById(R.id.btn_common_ok);
		btn_cancel = (Button) findViewById(R.id.btn_common_cancel);
		tv_dialog_title = (TextView) findViewById(R.id.tv_common_dialog_title);
		// Fake bold is applied through the title's paint, so the title text renders bold.
		TextPaint tp = tv_dialog_title.getPaint();
		tp.setFakeBoldText(true);
		tv_desc = (TextView) findViewById(R.id.tv_common_desc);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// setScale is called up to three times. A non-null result supplies the width at index 0
		// and the height at index 1, while a null result falls back to a fixed 800 by 400 window.
		if (CommonUtils.setScale(800, 400) != null) {
			params.width = CommonUtils.setScale(800, 400)[0];
			params.height = CommonUtils.setScale(800, 400)[1];
		} else {
			LogUtil.log("分辨率是1080");
			params.width = 800;
			params.height = 400;
		}
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	public Button getBtnOk() {
		return btn_ok;
	}

	public Button getCancelBtn() {
		return btn_cancel;
	}

	public void setTVDescText(String content) {
		if (tv_desc != null) {
			tv_desc.setText(content);
		}
	}

	public void setTVDescText(int content) {
		if (tv_desc != null) {
			tv_desc.setText(content);
		}
	}

	public void setTVTitleText(int title) {
		if (tv_dialog_title != null) {
			tv_dialog_title.setText(title);
		}
	}

	public void setCancelBtnText(int contentId) {
		if (btn_cancel != null) {
			btn_cancel.setText(contentId);
		}
	}
}
