/*
 * Image-loader listener for GameDetalisActivity that fades each image in only the first time its
 * URI finishes loading. Seen URIs are kept in a synchronized list, and clearLoaded empties it so
 * every image fades in again.
 */
package com.calberio.details;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class GameDetailFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final GameDetalisActivity activity;
	
	final List loadedUris = Collections.synchronizedList(new LinkedList());
	
	GameDetailFadeInListener(final GameDetalisActivity act) {
		this.activity = act;
	}
	
	public void clearLoaded() {
		loadedUris.clear();
	}

	// fades the image in only the first time it is loaded
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is skipped without recording its URI, so a later successful load of the
		// same URI still fades in.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			if (!loadedUris.contains(imageUri)) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}
	}
}
