/*
 * A focusable, clickable tile that holds one rounded image, loaded asynchronously from the
 * entity's image path. On click it opens either a game info screen or a topic info screen,
 * depending on the entity's type.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calberio.launcher.activity.GameInfoActivity;
import com.calberio.launcher.activity.TopicInfoActivity;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.entity.AppRecommendEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * set game's Icon image and when click,jump into activity
 */
public class RecommendImageView extends NewFrameLayout
		implements
			View.OnClickListener {
	private Context context;
	private AppRecommendEntity appRecommendEntity;
	private ImageLoader imageLoader;

	private RoundedImageView image;

	public RecommendImageView(Context context,
			AppRecommendEntity appRecommendEntity) {
		super(context);
		this.context = context;
		this.appRecommendEntity = appRecommendEntity;
		imageLoader = ImageLoader.getInstance();
		initView(context, appRecommendEntity);
	}

	private void initView(Context context,
			final AppRecommendEntity appRecommendEntity) {
		// listener
		setOnClickListener(this);
		setFocusable(true);
		// The image fills the tile in both directions, and FIT_XY stretches it to the tile's size
		// without keeping the aspect ratio; corners are rounded by 10.
		FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		image = new RoundedImageView(context);
		image.setCornerRadius(10);
		image.setLayoutParams(imageLp);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(appRecommendEntity.getImagePath(), image,
				MyApplication.getOptions());
		addView(image);
	}

	@Override
	public void onClick(View view) {
		// Type 0 is treated as a game and passes the id unchanged under "_gameId". Any other type
		// opens a topic, with the id turned into a string, so 42 becomes "42" under "topicId".
		// FLAG_ACTIVITY_NEW_TASK lets startActivity run even when context is not an activity.
		if (appRecommendEntity.getType() == 0) {
			Intent intent = new Intent(context, GameInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("_gameId", appRecommendEntity.getId());
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, TopicInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String topicId = String.valueOf(appRecommendEntity.getId());
			intent.putExtra("topicId", topicId);
			context.startActivity(intent);
		}
	}
}
