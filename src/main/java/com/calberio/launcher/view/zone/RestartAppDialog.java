/*
 * Tells the user the app must restart and ends the app on confirmation. The display is measured in
 * the constructor. onCreate then sizes the window to a third of the screen in each direction and
 * wires the single OK button.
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

import com.calberio.launcher.R;
import com.calberio.launcher.utils.CommonUtils;

public class RestartAppDialog extends AlertDialog {
       
	private Button btn_ok;
	private Context context;
	private int currentWidth;
	private int currentHeight;
	public RestartAppDialog(Context context) {
		super(context);
		this.context = context;
		// Called after context is set because the measurement needs the window service from it.
		this.readDisplaySize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.restartapp_dialog);
		initView();
		
		
	}
	private void initView()
	{
        
		btn_ok = (Button) findViewById(R.id.btn_restartapp_ok);
		CommonUtils.setFocus(btn_ok);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// The dialog is dismissed first and then the app's own process is killed, which
				// ends everything running in that process at once. Nothing after killProcess is
				// reached.
				RestartAppDialog.this.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		Window window = getWindow();
		 WindowManager.LayoutParams attrs = window.getAttributes();
		 // On a 1920 by 1080 screen the window is 640 by 360.
		 attrs.width = (int) (currentWidth / 3.0f);
		 attrs.height = (int) (currentHeight / 3.0f);
		 attrs.gravity = Gravity.CENTER;
		 window.setAttributes(attrs);
		 
	}

	public void readDisplaySize() 
	{
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Point realDisplay = new Point();
		windowManager.getDefaultDisplay().getSize(realDisplay);
		// Point.toString() has the form "Point(width, height)"
		String deviceInfo = realDisplay.toString();

		// Parses the text the same way as DescDialog: "Point(" is skipped on the width side, and
		// the leading space and ")" are trimmed on the height side.
		String deviceWidth = deviceInfo.split(",")[0];
		String deviceHeight = deviceInfo.split(",")[1];
		currentWidth = Integer.parseInt(deviceWidth.substring(6,
				deviceWidth.length()));
		currentHeight = Integer.parseInt(deviceHeight.substring(1,
				deviceHeight.length() - 1));

	}

	
}
