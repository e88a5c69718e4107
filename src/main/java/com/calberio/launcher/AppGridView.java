package com.calberio.launcher;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A page of tiles (tools, games or a topic's games): the selection scroll view under the names the
 * launcher home and the topic screen call.
 */
public class AppGridView extends SelectionScrollView {

	/** type 1: tools, 2: games, 3: a topic's games. */
	public AppGridView(Context context, int type) {
		super(context, type);
	}

	public void addChild(View view, android.widget.RelativeLayout.LayoutParams params) {
		addCellView(view, params);
	}

	public void addItem(View view, android.widget.RelativeLayout.LayoutParams params) {
		addCellView(view, params);
	}

	public void addEmptyView(View view, android.widget.RelativeLayout.LayoutParams params) {
		addCellView(view, params);
	}

	/** Puts back a reflection that was on the page before it was rebuilt. */
	public void attachImage(ImageView image) {
		addCellView(image, (android.widget.RelativeLayout.LayoutParams) image.getLayoutParams());
	}
}
