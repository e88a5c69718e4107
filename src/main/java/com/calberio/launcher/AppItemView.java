package com.calberio.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A tile of the launcher home or of a topic: the game item view under the names those screens
 * call.
 */
public class AppItemView extends GameItemView {

	public AppItemView(Context context, int tag, int type, String title, Drawable image) {
		super(context, tag, type, title, image);
	}

	/** The layout type of a custom layout (AppInstallChecker.isCustomLayout) is not drawn apart. */
	public AppItemView(Context context, int tag, int type, String title, Drawable image, int layoutType) {
		super(context, tag, type, title, image);
	}

	public AppItemView(Context context, Drawable image, String name, Float rating, int tag) {
		super(context, image, name, rating, tag);
	}

	public ImageView getIconView() {
		return getImageView();
	}

	/** The page's highlight follows this tile's focus. */
	public void setPage(AppGridView page) {
		setFocusChangedCallback(page);
	}

	public void attachToGrid(AppGridView grid) {
		setPage(grid);
	}

	public void setOnItemClickListener(OnClickListener listener) {
		setClickListener(listener);
	}

	public void setOnItemLongClickListener(OnLongClickListener listener) {
		setOnLongClickListener(listener);
	}
}
