/*
 * An entrance tile that paints a background bitmap behind a layout holding a code image and a
 * label chosen by type. The large variant stays focusable and clickable, while the small variant
 * inflates a separate layout and turns both off.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;

/**
 * 榜单入口控件
 */
public class EntranceView extends NewFrameLayout implements
		View.OnClickListener {

	private Context context;
	private int type;
	private boolean isSmall;

	public EntranceView(Context context, int type, boolean isSmall,
			Bitmap code, Bitmap bg) {
		super(context);
		this.context = context;
		this.type = type;
		this.isSmall = isSmall;
		initView(code, bg);
	}

	private void initView(Bitmap code, Bitmap bg) {
		this.setFocusable(true);
		this.setClickable(true);
		// The background is set before inflating, so the inflated children draw on top of it.
		BitmapDrawable bd = new BitmapDrawable(bg);
		this.setBackground(bd);
		// The small branch overrides the focusable and clickable flags set just above.
		if (isSmall) {
			this.setFocusable(false);
			this.setClickable(false);
			inflate(context, R.layout.entranceview_small_layout, this);
			ImageView iv = (ImageView) findViewById(R.id.iv_entranceview_small);
			TextView tv = (TextView) findViewById(R.id.tv_entanceview_small);
			// Types 0, 1 and 2 pick the ranking list, subject and activity strings. Any other
			// value gets the literal fallback text.
			if (type == 0) {
				tv.setText(R.string.ranking_list);
			} else if (type == 1) {
				tv.setText(R.string.subject);
			} else if (type == 2) {
				tv.setText(R.string.activity);
			} else {
				tv.setText("其他");
			}
			iv.setImageBitmap(code);
		} else {
			inflate(context, R.layout.entranceview_layout, this);
			ImageView iv = (ImageView) findViewById(R.id.iv_entranceview);
			TextView tv = (TextView) findViewById(R.id.tv_entanceview);
			if (type == 0) {
				tv.setText(R.string.ranking_list);
			} else if (type == 1) {
				tv.setText(R.string.subject);
			} else if (type == 2) {
				tv.setText(R.string.activity);
			} else {
				tv.setText("其他");
			}
			iv.setImageBitmap(code);
		}
	}

	@Override
	public void onClick(View v) {

	}
}
