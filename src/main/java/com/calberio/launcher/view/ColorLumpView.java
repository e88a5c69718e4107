/*
 * A focusable, clickable tile that shows a name under an image. The shared ImageLoader fetches the
 * image asynchronously, using the app-wide display options from MyApplication. All setup happens
 * once, in the constructor.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.view.View;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 本地游戏色块
 */
public class ColorLumpView extends NewFrameLayout {

	private Context context;
	private ImageLoader imageLoader;
	private ImageView imageView;
	private TextView textView;
	

	public ColorLumpView(Context context, final String name,
			final String path) {
		super(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		initView(name, path);
	}

	private void initView(final String name,
			final String path) {
		this.setFocusable(true);
		this.setClickable(true);
		this.setEnabled(true);
		// Inflating with this as the root attaches the layout to the tile and returns the tile
		// itself, so the lookups below search the tile.
		View myView = inflate(context, R.layout.color_lump_layout, this);
		imageView = (ImageView) myView.findViewById(R.id.iv_color_lump);
		textView = (TextView) myView.findViewById(R.id.tv_color_lump);
		imageLoader.displayImage(path, imageView, MyApplication.getOptions());
		textView.setText(name);
	}

}
