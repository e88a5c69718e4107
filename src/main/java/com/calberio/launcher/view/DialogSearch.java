/*
 * A centred dialog that shows three things: a QR code image decoded from the file MyApplication
 * provides, a fixed phone picture, and a caption joined from two string resources. Its window is
 * sized relative to the display rather than through setScale.
 */
package com.calberio.launcher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.utils.CommonUtils;

public class DialogSearch extends AlertDialog {
	private Context context;
	private ImageView iv_search_qrcode;
	private TextView search_qrcode_download;
	private ImageView iv_phone;
	public DialogSearch(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_search);
		initView();
	}

	private void initView() {
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_search_qrcode = (ImageView) findViewById(R.id.iv_search_qrcode);
		search_qrcode_download = (TextView) findViewById(R.id.search_qrcode_download);
		search_qrcode_download.setText(context.getString(R.string.qrcode)
				+ context.getString(R.string.qrcode_download));
		// The QR file is decoded when the dialog is created. If decoding fails, BitmapFactory
		// returns null and the image view is left empty.
		Bitmap qrCode = BitmapFactory.decodeFile(MyApplication
				.getFile_qrcode().getAbsolutePath());
		iv_search_qrcode.setImageBitmap(qrCode);
		iv_phone.setImageBitmap(CommonUtils.readBitMap(context, R.drawable.search_pic));

		Window window = getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		// Both sides are divided by 1.5, which gives two thirds of the display: a 1920 by 1080
		// display yields a 1280 by 720 window.
		params.width = (int) (MyApplication.getDisplayWidth() / 1.5);
		params.height = (int) (MyApplication.getDisplayHeight() / 1.5);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

}
