/*
 * Draws one game in a topic's game list: a rounded 256 by 256 icon with the game name behind it,
 * visible only while focused. Gaining focus shows the name, sets a hover background, scales the
 * item up with an overshoot and broadcasts its one-based index. Losing focus reverses those steps.
 * A click broadcasts the game id so the receiver can open that game's details. The handler and
 * callback pair shows a delivered bitmap or a placeholder and reports it together with the sort
 * index.
 */
package com.calberio.launcher.view.zone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.entity.zone.TopicGameList;
import com.calberio.launcher.utils.GameImageCallback;
import com.calberio.launcher.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;

public class GameListItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

	private TextView mTextView;
	private RoundedImageView mImageView;
	private ImageLoader mImageLoader;
	private TopicGameList topicGameList;
	private Context context;
	private int sort;
	private GameImageCallback gameImageCallback;
	private Bitmap bitmap;
	private SoftReference<ImageView> soft_image;
	private static final int HASBITMAP = 0;
	private Handler handler = new Handler() {
		// On a HASBITMAP message, shows the bitmap from obj, or the placeholder if it is null,
		// then passes it with sort to the callback.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == HASBITMAP) {
				bitmap = (Bitmap) msg.obj;
				if (bitmap != null)
					mImageView.setImageBitmap(bitmap);
				else {
					mImageView.setImageResource(R.drawable.loading_figure_s);
				}
				gameImageCallback.onBitmapLoaded(bitmap, sort);
			}
		};
	};

	public GameListItemView(Context context, TopicGameList topicGameList, int sort, GameImageCallback gameImageCallback) {
		super(context);
		this.context = context;
		this.topicGameList = topicGameList;
		this.sort = sort;
		this.gameImageCallback = gameImageCallback;
		mImageLoader = ImageLoader.getInstance();
		initView();

	}

	private void initView() {
		super.setFocusable(true);
		super.setOnClickListener(this);
		super.setOnFocusChangeListener(this);
		super.setPadding(46, 0, 46, 0);
		// 背景字体
		LayoutParams tp = new LayoutParams(42 * 6, 40 * 8);
		mTextView = new TextView(context);
		mTextView.setText(topicGameList.getGameName());
		mTextView.setBackgroundResource(R.drawable.roundtextview);
		mTextView.setGravity(Gravity.BOTTOM);
		mTextView.setPadding(10, 0, 0, 20);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setVisibility(View.INVISIBLE);
		mTextView.setLayoutParams(tp);
		// 游戏的BitmapView
		LayoutParams lp = new LayoutParams(256, 256);
		mImageView = new RoundedImageView(context);
		mImageView.setCornerRadius(20.0f);
		mImageView.setLayoutParams(lp);
		soft_image = new SoftReference<ImageView>(mImageView);

		mImageLoader.displayImage(topicGameList.getGameBannerUrl(),
				soft_image.get(), MyApplication.getOptions());

		mImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);

		// Adding the text first puts the icon above it in drawing order, so only the part of the
		// text view not covered by the icon shows.
		super.addView(mTextView);
		super.addView(mImageView);

	}

	private void onFocused() {

		mTextView.setVisibility(View.VISIBLE);
		super.setBackgroundResource(R.drawable.icon_hover);

		Intent intent = new Intent("COM.ACTION.UNDATEGAMEINDEX");
		// sort is zero-based here, so the first item (sort 0) sends _position 1.
		intent.putExtra("_position", sort + 1);
		context.sendBroadcast(intent);
	}

	private void noFocused() {
		mTextView.setVisibility(View.INVISIBLE);
		super.setBackground(null);

	}

	/**
	 * Gaining focus grows the view to 1.2 times its size in 250 ms with a strong overshoot. Losing
	 * focus returns it to normal size over the same time, slowing to a stop. Each animation starts
	 * from the view's current scale, so a quick focus change reverses it mid-way.
	 */
	private void performFocusScale(boolean hasFocus, View v) {
		ViewPropertyAnimator propertyAnimator = v.animate();
		if (hasFocus) {// 获取焦点
			propertyAnimator.setInterpolator(new OvershootInterpolator(3.8f));
			propertyAnimator.scaleX(1.2f).scaleY(1.2f).setDuration(250).start();
		} else {
			propertyAnimator.setInterpolator(new DecelerateInterpolator());
			propertyAnimator.scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent("COM.ACTION.STARTGAMEINFOACTIVITY");
		intent.putExtra("gameid", topicGameList.getGameId());
		context.sendBroadcast(intent);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			onFocused();
			performFocusScale(true, this);
		} else {
			noFocused();
			performFocusScale(false, this);
		}

	}

}
