/*
 * Wraps an app entry in a focusable NewFrameLayout tile: a fixed-size image with a white caption
 * placed 185 px from the top, just below the image. One constructor shows a pair of bitmaps
 * through an EntranceView with the ranking caption. The other loads an icon from a path or URL
 * with the app name as caption. Focus scaling and the shadow come from the base class.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IconView extends NewFrameLayout {
	private Context context;
	private String iconPath;
	private String appName;
	private ImageLoader imageLoader;

	public IconView(Context context, String appName, Bitmap bitmapFirst,
			Bitmap bitmapSecond) {
		super(context);
		this.context = context;
		this.appName = appName;
		initView(bitmapFirst, bitmapSecond);
	}

	public IconView(Context context, String appName, String iconUrl) {
		super(context);
		this.context = context;
		this.appName = appName;
		this.iconPath = iconUrl;
		// Only this constructor sets imageLoader, and only the no-argument initView uses it, so
		// the bitmap constructor can leave it null.
		imageLoader = ImageLoader.getInstance();
		initView();
	}

	private void initView(Bitmap bitmapFirst, Bitmap bitmapSecond) {
		setFocusable(true);
		setClickable(true);

		EntranceView entranceView = new EntranceView(context, 0, true,
				bitmapFirst, bitmapSecond);
		FrameLayout.LayoutParams entranceViewLP = new FrameLayout.LayoutParams(
				300, 180);
		entranceView.setLayoutParams(entranceViewLP);
		addView(entranceView);

		TextView text = new TextView(context);
		FrameLayout.LayoutParams titleTVLP = new FrameLayout.LayoutParams(300,
				50);
		// The 185 px top margin puts the caption 5 px below the 180 px tall entrance view; the 5
		// px left margin indents it slightly.
		titleTVLP.setMargins(5, 185, 0, 0);
		text.setLayoutParams(titleTVLP);
		text.setText(context.getResources().getString(R.string.check_ranking));
		text.setTextColor(0xffffffff);
		text.setTextSize(25);
		addView(text);
	}

	private void initView() {
		setFocusable(true);
		setClickable(true);

		ImageView imageView = new ImageView(context);
		FrameLayout.LayoutParams imageV = new FrameLayout.LayoutParams(180, 180);
		imageView.setLayoutParams(imageV);
		// Universal Image Loader's displayImage loads in the background, so the bitmap can appear
		// after the view is already added and drawn.
		imageLoader.displayImage(iconPath, imageView,
				MyApplication.getOptions());
		imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		addView(imageView);

		TextView text = new TextView(context);
		FrameLayout.LayoutParams titleTVLP = new FrameLayout.LayoutParams(180,
				50);
		// Same 185 px offset as the bitmap layout, here under a 180 x 180 icon, with the text
		// centred across the icon's width.
		titleTVLP.setMargins(0, 185, 0, 0);
		text.setLayoutParams(titleTVLP);
		text.setText(appName);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(0xffffffff);
		text.setTextSize(25);
		addView(text);
	}
}
