/*
 * A focusable tile that shows a category label over a bitmap background and, when clicked, opens
 * ClassifyActivity with a numeric category id. The constructor maps the label's string resource to
 * that id before inflating the layout, and onClick reads the id back when it builds the Intent.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.activity.ClassifyActivity;
import com.calberio.launcher.utils.LogUtil;

/**
 * 分类
 */
public class ClassifyView extends NewFrameLayout implements
		View.OnClickListener {

	private Context context;
	private RelativeLayout rl_classify;
	private TextView tv_classify;
	//分类ID
	private int classifyId;

	public ClassifyView(Context context, int stringId, Bitmap bitmap) {
		super(context);
		this.context = context;
		// Each known category string resource maps to a fixed id from 11 to 21. Any other resource
		// matches no case and leaves classifyId at its default of 0, which onClick still sends.
		switch (stringId) {
		case R.string.classify_recommend:
			classifyId = 11;
			break;
		case R.string.classify_hot:
			classifyId = 12;
			break;
		case R.string.classify_tv:
			classifyId = 13;
			break;
		case R.string.classify_action:
			classifyId = 14;
			break;
		case R.string.classify_speed:
			classifyId = 15;
			break;
		case R.string.classify_puz:
			classifyId = 16;
			break;
		case R.string.classify_flight:
			classifyId = 17;
			break;
		case R.string.classify_td:
			classifyId = 18;
			break;
		case R.string.classify_chess:
			classifyId = 19;
			break;
		case R.string.classify_sports:
			classifyId = 20;
			break;
		case R.string.classify_qq:
			classifyId = 21;
			break;
		}
		initView(context, stringId, bitmap);
	}

	private void initView(Context context, int stringId, Bitmap bitmap) {
		inflate(context, R.layout.view_classify, this);
		this.setFocusable(true);
		rl_classify = (RelativeLayout) this.findViewById(R.id.rl_view_classify);
		tv_classify = (TextView) this.findViewById(R.id.tv_view_classify);
		tv_classify.setText(stringId);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		rl_classify.setBackground(drawable);
		// The tile is its own click listener, so clicking the tile reaches onClick.
		this.setOnClickListener(this);
	}

	public RelativeLayout getRlClassify() {
		return rl_classify;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("分类ID是"+classifyId);
		Intent intent = new Intent(context,ClassifyActivity.class);
		intent.putExtra("_classifyId", classifyId);
		context.startActivity(intent);
	}

}
