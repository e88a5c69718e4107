/*
 * Shows one topic banner as a focusable tile made of two stacked images loaded by URL: a smaller
 * one shown while unfocused and a larger one shown while focused. Focus changes swap which image
 * is visible, whether they come from the system or from takeFocus. A click broadcasts the banner's
 * topic id. A handler can replace either image with a delivered bitmap and then report that bitmap
 * to the callback.
 */
package com.calberio.launcher.view.zone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.RelativeLayout;

import com.renmevex.autofitviews.ImageView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.entity.zone.TopicBannerInfo;
import com.calberio.launcher.utils.zone.ZoneBitmapCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;

public class ZonePageView extends RelativeLayout implements OnFocusChangeListener,OnClickListener{
	private Context context;
	private ZoneBitmapCallback zoneBitmapCallback;
	//实体类数据
	private TopicBannerInfo topicBannerInfo;
	//拿不到焦点图片
	private ImageView defaultImage;
	//能拿到焦点图片
	private ImageView hasFocusImage;
	private SoftReference<ImageView> soft_image; 
	// 处理图片标识
	private static final int HASBITMAP1 = 0x0;
	private static final int HASBITMAP2 = 0x1;
	private ImageLoader imageLoader;
	/**
	 * The constructor builds the child views at once, so topicBannerInfo must be non-null and
	 * supply both banner URLs before the view is created.
	 */
	public ZonePageView(Context context,TopicBannerInfo topicBannerInfo,ZoneBitmapCallback zoneBitmapCallback) {
		super(context);
		this.context = context;
		this.topicBannerInfo = topicBannerInfo;
		this.zoneBitmapCallback = zoneBitmapCallback;
		imageLoader = ImageLoader.getInstance();
		initView();
	}


	private void initView() {
		this.setFocusable(true);
		//点击监听
		this.setOnClickListener(this);
		this.setOnFocusChangeListener(this);
		
		//初始化默认ImageView
		LayoutParams defaultImageLP =new LayoutParams(466,700);
		defaultImageLP.setMargins(105, 0, 0, 0);
		defaultImageLP.addRule(CENTER_VERTICAL);
		defaultImage = new ImageView(context);
		defaultImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		defaultImage.setLayoutParams(defaultImageLP);
		imageLoader.displayImage(topicBannerInfo.getTopicBannerOneUrl(), defaultImage, MyApplication.getOptions());
		//初始化focusImageView
		android.widget.RelativeLayout.LayoutParams hasFocusImageLP =new LayoutParams(558,750);
		hasFocusImageLP.addRule(CENTER_VERTICAL);
		hasFocusImageLP.setMargins(105, 0, 0, 0);
		hasFocusImage = new ImageView(context);
		hasFocusImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		// Hidden until focus arrives; takeFocus and onFocusChange keep exactly one of the two
		// images visible.
		hasFocusImage.setVisibility(View.GONE);
		hasFocusImage.setLayoutParams(hasFocusImageLP);
		imageLoader.displayImage(topicBannerInfo.getTopicBannerTwoUrl(), hasFocusImage, MyApplication.getOptions());
		// Adding hasFocusImage second places it above defaultImage, though visibility alone
		// decides which one is seen.
		addView(defaultImage);
		addView(hasFocusImage);
	}

	//显示焦点图片并让本组件获取焦点
	public void takeFocus ()
	{
		hasFocusImage.setVisibility(View.VISIBLE);
		defaultImage.setVisibility(View.GONE);
		// Touch-mode focusability is switched on only around requestFocus so that the call can
		// succeed in touch mode, then switched off again; the view remains focusable for key
		// navigation.
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
		this.requestFocus();
		this.setFocusableInTouchMode(false);
	}
	//处理图片加载结果
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HASBITMAP1:
				Bitmap bitmap1 = (Bitmap) msg.obj;
				soft_image = new SoftReference<ImageView>(defaultImage);
				if(bitmap1!= null)
				{
					soft_image.get().setImageBitmap(bitmap1);
				}else {
					soft_image.get().setImageResource(R.drawable.loading_figure_s);
				}
				zoneBitmapCallback.afterLoadBitmap1(bitmap1);
				break;
			case HASBITMAP2:
				Bitmap bitmap2 = (Bitmap) msg.obj;
				soft_image = new SoftReference<ImageView>(hasFocusImage);
				if(bitmap2 !=null)
				{
					soft_image.get().setImageBitmap(bitmap2);
				}else{
					soft_image.get().setImageResource(R.drawable.loading_figure_s);
				}
				zoneBitmapCallback.afterLoadBitmap2(bitmap2);
				break;
			default:
				break;
			}
			
		};
	};
	
	/** 
	 * 当一个这个组件点击时触发的事件 
	 */  
	@Override  
	public void onClick(View v) {
		// The view does not open the topic screen itself; any receiver registered for this action
		// gets the topic id and handles it.
		Intent intent =new Intent("COM.ACTION.STARTTOPICINFOACTIVITY");
		
		intent.putExtra("topicId", topicBannerInfo.getTopicId());
		context.sendBroadcast(intent);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Mirrors takeFocus, so focus gained by key navigation gives the same look as focus
		// requested in code.
		if (hasFocus)
		{
			hasFocusImage.setVisibility(View.VISIBLE);
			defaultImage.setVisibility(View.GONE);
		}else {
			hasFocusImage.setVisibility(View.GONE);
			defaultImage.setVisibility(View.VISIBLE);
		}
	}

}
