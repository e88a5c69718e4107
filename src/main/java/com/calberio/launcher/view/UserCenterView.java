/*
 * A focusable, clickable user center tile whose background is the given bitmap and whose label is
 * set from a string resource id.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;

/**
 * user center view
 */
public class UserCenterView extends NewFrameLayout{

	private TextView textView;
	
	public UserCenterView(Context context, int name, Bitmap bitmap) {
		super(context);
		initView(context, name, bitmap);
	}

	/*
	 * method:initView
	 * @param context
	 * @param name
	 * @param bitmap
	 */
	private void initView(Context context, int name, Bitmap bitmap) {
		inflate(context, R.layout.view_usercenter_layout, this);
		setFocusable(true);
		setClickable(true);
		this.setBackground(new BitmapDrawable(bitmap));
		textView = (TextView) findViewById(R.id.tv_usercenterview);
		// name is a resource id, so setText(int) looks up the string rather than printing the
		// number.
		textView.setText(name);
	}
}
