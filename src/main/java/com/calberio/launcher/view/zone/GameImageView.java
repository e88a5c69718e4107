/*
 * Shows one screenshot or video tile from a game's media list. The constructor reads the sort
 * value and type from a GameMediaInfo and stacks a banner image and a hidden hover frame; for type
 * 2 it adds a play icon on top. It then starts loading the banner through the shared ImageLoader.
 * Focus and clicks become broadcasts that carry the tile's position, so the hosting screen decides
 * what to show or play. The view itself only keeps the hover frame, the play icon and the
 * isPlaying flag in step.
 */
package com.calberio.launcher.view.zone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renmevex.autofitviews.RelativeLayout;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.entity.zone.GameMediaInfo;
import com.calberio.launcher.utils.GameImageCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;

public class GameImageView extends RelativeLayout implements
		View.OnClickListener, View.OnFocusChangeListener {

	private ImageView gameImageView;
	private ImageView bgImage;
	private ImageView playImage;
	private Context context;
	private int position;
	private int type;
	private boolean isPlaying;
	private ImageLoader imageLoader;
	private GameMediaInfo gameMediaInfo;
	private GameImageCallback gameImageCallback;
	private Bitmap bitmap;
	private Bitmap bitmap1;
	private SoftReference<ImageView> soft_image;
	private static final int HASBITMAP = 0;
	/**
	 * On a HASBITMAP message whose obj is a Bitmap, shows that bitmap, or the loading placeholder
	 * when it is null. It then reports the bitmap and the tile's position to the callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == HASBITMAP) {
				bitmap = (Bitmap) msg.obj;
				if (bitmap != null)
					soft_image.get().setImageBitmap(bitmap);
				else {
					soft_image.get().setImageResource(R.drawable.loading_figure_s);
				}
				gameImageCallback.onBitmapLoaded(bitmap, position);
			}
		};
	};

	public GameImageView(Context context, GameMediaInfo gameMediaInfo,
			GameImageCallback gameImageCallback) {
		super(context);
		this.context = context;
		this.gameMediaInfo = gameMediaInfo;
		this.gameImageCallback = gameImageCallback;
		this.imageLoader = ImageLoader.getInstance();
		initView();

	}

	private void initView() {

		// The media item's sort value doubles as the position sent in every broadcast and returned
		// by getPosition.
		position = gameMediaInfo.getSort();
		type = gameMediaInfo.getType();
		setFocusable(true);
		setOnClickListener(this);
		setOnFocusChangeListener(this);
		// 初始化bgImageView
		LayoutParams lp = new LayoutParams(70 * 6, 50 * 6);
		bgImage = new ImageView(context);
		bgImage.setImageResource(R.drawable.angle_hover);
		bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		bgImage.setLayoutParams(lp);
		bgImage.setVisibility(View.INVISIBLE);
		// 初始化gameImageView
		LayoutParams fl = new LayoutParams(320, 189);
		gameImageView = new com.renmevex.autofitviews.ImageView(context);
		gameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		fl.addRule(RelativeLayout.CENTER_IN_PARENT);
		gameImageView.setLayoutParams(fl);
		soft_image = new SoftReference<ImageView>(gameImageView);
		// The order of addView sets drawing order: the banner first, the hover frame over it, then
		// any play icon on top.
		addView(gameImageView);
		addView(bgImage);

		imageLoader.displayImage(gameMediaInfo.getBannerUrl(),
				gameImageView, MyApplication.getOptions());

		if (type == 2) {
			Log.d("xgp", "类型是视频");
			playImage = new ImageView(context);
			LayoutParams flp = new LayoutParams(80, 80);
			playImage.setBackgroundResource(R.drawable.play_icon);
			playImage.setScaleType(ImageView.ScaleType.CENTER);
			flp.addRule(RelativeLayout.CENTER_IN_PARENT);
			playImage.setLayoutParams(flp);
			addView(playImage);
		}

	}

	public int getPosition() {
		return position;
	}

	private void onFocused() {
		Intent intent = new Intent("COM.ACTION.SHOWIMAGEANDVIDEO");
		intent.putExtra("position", position);
		context.sendBroadcast(intent);
		bgImage.setVisibility(View.VISIBLE);

	}

	/**
	 * Losing focus also resets the play icon and isPlaying, so the next click on a video tile
	 * starts again from the play state.
	 */
	private void noFocused() {
		bgImage.setVisibility(View.INVISIBLE);
		if (playImage != null) {
			playImage.setBackgroundResource(R.drawable.play_icon);
		}
		isPlaying = false;

	}

	@Override
	public void onClick(View v) {

		// Type 2 tiles switch between play and stop icons on each click but send the same
		// SHOWVIDEO broadcast either way. Other types send SHOWIMAGEANDVIDEO, just as focusing
		// does.
		if (type == 2) {

			if (isPlaying) {
				playImage.setBackgroundResource(R.drawable.play_icon);
				isPlaying = false;
			} else {
				playImage.setBackgroundResource(R.drawable.stop_icon);
				isPlaying = true;
			}

			// 发送广播播放视频
			Intent intent = new Intent("COM.ACTION.SHOWVIDEO");
			intent.putExtra("position", position);
			context.sendBroadcast(intent);

		} else {
			// 发送广播显示图片
			Intent intent = new Intent("COM.ACTION.SHOWIMAGEANDVIDEO");
			intent.putExtra("position", position);
			context.sendBroadcast(intent);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			onFocused();
		} else {
			noFocused();
		}

	}

}
