package com.calberio.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid whose selected item is zoomed by its screen: the item is drawn over its neighbours and
 * framed by the selector drawable, grown by the same scale; resetZoom takes the zoom back.
 */
public class ZoneGridView extends GridView {
	private Drawable mySelector;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	public ZoneGridView(Context context) {
		super(context);
		init();
	}

	public ZoneGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZoneGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setChildrenDrawingOrderEnabled(true);
	}

	/** The frame drawn around the selected item while the grid has the focus. */
	public void setMySelector(int resId) {
		mySelector = getResources().getDrawable(resId);
	}

	/** The scale of the zoomed item, which the frame follows. */
	public void setMyScaleValues(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Shrinks every item back to its size, for when the grid has lost the focus. */
	public void resetZoom() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.animate().cancel();
			child.setScaleX(1.0f);
			child.setScaleY(1.0f);
		}
		invalidate();
	}

	/**
	 * The zoomed item is drawn last, by the drawing order: moving it in the child list would hand
	 * the grid's views to the wrong positions at the next layout.
	 */
	@Override
	public void bringChildToFront(View child) {
		invalidate();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int selected = getSelectedItemPosition() - getFirstVisiblePosition();
		if (selected < 0 || selected >= childCount) {
			return i;
		}
		if (i == childCount - 1) {
			return selected;
		}
		return i >= selected ? i + 1 : i;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View selected = getSelectedView();
		if (mySelector == null || selected == null || !hasFocus()) {
			return;
		}
		Rect padding = new Rect();
		mySelector.getPadding(padding);
		float halfW = selected.getWidth() * scaleX / 2;
		float halfH = selected.getHeight() * scaleY / 2;
		float centerX = selected.getLeft() + selected.getWidth() / 2f;
		float centerY = selected.getTop() + selected.getHeight() / 2f;
		mySelector.setBounds((int) (centerX - halfW) - padding.left, (int) (centerY - halfH) - padding.top,
				(int) (centerX + halfW) + padding.right, (int) (centerY + halfH) + padding.bottom);
		mySelector.draw(canvas);
	}
}
