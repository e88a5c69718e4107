/*
 * Shows a payment prompt: an image, a description, a price with a currency sign, and pay and
 * cancel buttons. The dialog is filled in onCreate from the path, price, desc and currency fields,
 * so they must hold their values before the dialog is first shown. Cancel dismisses the dialog.
 * The pay button only receives initial focus here, and setFocus can move focus back to it once the
 * views exist.
 */
package com.calberio.launcher.view.zone;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PuyInfoDialog extends AlertDialog {

	private TextView tv_desc;
	private TextView tv_price;
	private ImageView iv_image;
	private Button btn_pay;
	private Button btn_cancel;
	private Context context;
	private ImageLoader imageLoader;
	private String path;
	private String price;
	private String desc;	
	private String currency;
	private int currentWidth;
	private int currentHeight;
	private TextView pay_info_dialog_currecy;
   
	protected PuyInfoDialog(Context context) {
		super(context);
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_info_dialog);
		// Measured in onCreate before initView because initView sizes the window from the measured
		// width and height.
		this.readDisplaySize();
		initView();

	}

	private void initView() {

		tv_price = (TextView) findViewById(R.id.pay_info_price);
		tv_price.setText(price);
		tv_desc = (TextView) findViewById(R.id.tv_pay_inif_desc);
		tv_desc.setText(desc);
		iv_image = (ImageView) findViewById(R.id.pay_info_image);
		btn_pay = (Button) findViewById(R.id.btn_pay_info_pay);
		pay_info_dialog_currecy = (TextView) findViewById(R.id.pay_info_dialog_currecy);
		
		// "RMB" gives "¥" and "USD" gives "$"; any other value, including null, leaves the
		// layout's own currency text.
		if("RMB".equals(currency))
		{
			pay_info_dialog_currecy.setText("¥");
		}
		else if("USD".equals(currency))
		{
			pay_info_dialog_currecy.setText("$");
		}
	
		// A view that is not focusable in touch mode cannot take focus through requestFocus while
		// the device is in touch mode. The flag is therefore raised just long enough to move focus
		// to the pay button, then cleared.
		btn_pay.setFocusableInTouchMode(true);
		btn_pay.setFocusable(true);
		btn_pay.requestFocus();
		btn_pay.setFocusableInTouchMode(false);
		btn_cancel = (Button) findViewById(R.id.btn_pay_info_cancel);
		btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PuyInfoDialog.this.dismiss();
			}
		});
		imageLoader.displayImage(path, iv_image, MyApplication.getOptions());
		Window window = getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		// Takes five sixths of each screen dimension, for example 1600 by 900 on a 1920 by 1080
		// display.
		attrs.width = (int) (currentWidth / 1.2f);
		attrs.height = (int) (currentHeight / 1.2f);
		attrs.gravity = Gravity.CENTER;
		window.setAttributes(attrs);

	}

	public void setFocus() {
		// btn_pay is null until onCreate has run, so calling this earlier does nothing.
		if (btn_pay != null) {
			btn_pay.setFocusableInTouchMode(true);
			btn_pay.setFocusable(true);
			btn_pay.requestFocus();
			btn_pay.setFocusableInTouchMode(false);
		}

	}

	public void readDisplaySize() {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Point realDisplay = new Point();
		windowManager.getDefaultDisplay().getSize(realDisplay);
		// Point.toString() has the form "Point(width, height)"
		String deviceInfo = realDisplay.toString();

		String deviceWidth = deviceInfo.split(",")[0];
		String deviceHeight = deviceInfo.split(",")[1];
		currentWidth = Integer.parseInt(deviceWidth.substring(6,
				deviceWidth.length()));
		currentHeight = Integer.parseInt(deviceHeight.substring(1,
				deviceHeight.length() - 1));

	}

}
