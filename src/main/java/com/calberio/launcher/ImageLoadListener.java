/*
 * Reacts to image-loader results for card images. On success it fades in each URL the first time
 * it appears and builds a reflection bitmap; on failure it reports which card failed. Both paths
 * find the card by comparing the target ImageView with each GameItemView's image view. Results go
 * to the activity's messageHandler as messages rather than changing views here.
 */
package com.calberio.launcher;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calberio.image.BitmapHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	/**
	 * Synchronized list of URLs already faded in; TabFocusListener clears it when tab 0 gains
	 * focus, so those images fade in again.
	 */
	final List shownImages = Collections.synchronizedList(new LinkedList());
	final CalberioLauncherMainActivity activity;

	ImageLoadListener(CalberioLauncherMainActivity launcherMainActivity) {
		super();
		activity = launcherMainActivity;
	}

	public void clearShownImages() {
		shownImages.clear();
	}

	@Override
	public void onLoadingComplete(String loadedImageUrl, View image, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) image;
			try {
				// 首次显示的图片做淡入动画
				if (!shownImages.contains(loadedImageUrl)) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					shownImages.add(loadedImageUrl);
				}
				com.renmevex.autofitviews.ImageView reflectionView = new com.renmevex.autofitviews.ImageView(
						activity.context);
				Bitmap reflectionBitmap = BitmapHelper.createReflection(loadedImage, 0);
				reflectionView.setImageBitmap(reflectionBitmap);
				int imageCount = 0;
				// imageCount counts grid columns before item i: one per span-1 item and two per
				// span-2 item. With spans 1, 2, 1 and the match at i = 2, imageCount is 3, so the
				// first createRowParams argument is 3 * 235 + 160 = 865.
				for (int i = 0; i < activity.itemSpans.size(); i++) {
					if (imageView.equals(((GameItemView) activity.cellViews.get(((Integer) activity.cumulativeIndexes.get(i)) - 1))
							.getImageView())) {
						RelativeLayout.LayoutParams params = activity.createRowParams(imageCount * 235 + 110 + 50,
								((Integer) (activity.itemSpans.get(i))));
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("image", reflectionView);
						map.put("layout", params);
						list.add(map);
						Message msg = activity.messageHandler.obtainMessage(2, list);
						activity.messageHandler.sendMessage(msg);
					}
					imageCount++;
					if (((Integer) (activity.itemSpans.get(i))) == 2) {
						imageCount++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadingFailed(String loadUrl, View image, com.nostra13.universalimageloader.core.assist.FailReason reason) {
		// Posts what 3 with the index in cellViews of each card whose image view matches the
		// failed target.
		ImageView imageview = (ImageView) image;
		for (int i = 0; i < activity.cellViews.size(); i++) {
			if (imageview.equals(((GameItemView) activity.cellViews.get(i)).getImageView())) {
				Message msg = activity.messageHandler.obtainMessage(3, Integer.valueOf(i));
				activity.messageHandler.sendMessage(msg);
			}
		}
	}
}
