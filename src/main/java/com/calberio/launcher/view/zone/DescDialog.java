/*
 * Shows a text string in a dialog sized from the screen. The constructor stores the text and
 * measures the display. onCreate then inflates the layout, fills the text view and sizes the
 * window to two thirds of the screen width and five sixths of its height.
 */
package com.calberio.launcher.view.zone;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;

public class DescDialog extends AlertDialog {

	private Context context;
	private String content;
	private int currentWidth;
	private int currentHeight;
	private TextView tv_content;

	public DescDialog(Context context, String content) {
		super(context);
		this.content = content;
		this.context = context;
		// Runs after context is assigned because the measurement reads the window service from it;
		// initView later uses the stored width and height.
		this.readDisplaySize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descdialog_layout);
		initView();

	}

	private void initView() {

		tv_content = (TextView) findViewById(R.id.tv_desc_dialog);

		// A null content leaves whatever text the layout already defines.
		if (content != null) {
			tv_content.setText(content);
		}

		Window window = getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		// On a 1920 by 1080 screen this gives 1920 / 1.5 = 1280 wide and 1080 / 1.2 = 900 high.
		lp.width = (int) (currentWidth / 1.5f);
		lp.height = (int) (currentHeight / 1.2f);
		window.setAttributes(lp);

	}

	public void readDisplaySize() {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Point realDisplay = new Point();
		windowManager.getDefaultDisplay().getSize(realDisplay);
		// Point.toString() has the form "Point(width, height)"
		String deviceInfo = realDisplay.toString();

		// Given "Point(1920, 1080)", the split yields "Point(1920" and " 1080)". Skipping the six
		// characters of "Point(" leaves "1920", and dropping the leading space and closing bracket
		// leaves "1080".
		String deviceWidth = deviceInfo.split(",")[0];
		String deviceHeight = deviceInfo.split(",")[1];
		currentWidth = Integer.parseInt(deviceWidth.substring(6,
				deviceWidth.length()));
		currentHeight = Integer.parseInt(deviceHeight.substring(1,
				deviceHeight.length() - 1));

	}

}
