/*
 * Horizontal scroll view that holds game cells in a relative layout, together with one highlight
 * image that follows the focused cell. Cells report focus through onCellFocus. A cell losing focus
 * is remembered as the start point, and the cell gaining focus is the target. The highlight
 * animates to the target over 200 ms, then SelectionAnimationListener snaps it into place. The
 * message handler adds and removes extra images through addCellView and removeCellView, which
 * insert them behind existing children.
 */
package com.calberio.launcher;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.RelativeLayout;

public class SelectionScrollView extends HorizontalScrollView implements
		CellFocusListener {
	private static final String TAG = SelectionScrollView.class.getSimpleName();
	private RelativeLayout container;
	ImageView highlight;
	android.widget.RelativeLayout.LayoutParams highlightParams;
	private android.widget.RelativeLayout.LayoutParams lastParams;
	/**
	 * Overwritten on every focus gain with the highlight's size for the focused cell.
	 */
	private int scaledWidth = 250;
	private int scaledHeight = 250;
	private GameItemView currentCell;
	private GameItemView lastCell;
	private Animation.AnimationListener animationListener = new SelectionAnimationListener(
			this);

	public SelectionScrollView(Context context, int type) {
		super(context);

		initViews(context, type);
	}

	/**
	 * Types 1 to 3 differ only in the container's horizontal padding and the highlight drawable;
	 * any other type creates neither the container nor the highlight. The highlight starts hidden
	 * at 50 by 50 until a cell takes focus.
	 */
	private void initViews(Context context, int type) {
		if (type == 1) {
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
			container = new RelativeLayout(context);
			container.setPadding(-90, 0, 50, 0);
			addView(container, params);

			highlight = new ImageView(context);
			highlight.setBackgroundResource(R.drawable.image_bg_chik);
			highlight.setVisibility(View.INVISIBLE);
			highlightParams = new android.widget.RelativeLayout.LayoutParams(
					50, 50);
			container.addView(highlight, highlightParams);
		} else if (type == 2) {
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
			container = new RelativeLayout(context);
			container.setPadding(-90, 0, 50, 0);
			addView(container, params);

			highlight = new ImageView(context);
			highlight.setBackgroundResource(R.drawable.image_bg_chik_two);
			highlight.setVisibility(View.INVISIBLE);
			highlightParams = new android.widget.RelativeLayout.LayoutParams(
					50, 50);
			container.addView(highlight, highlightParams);
		} else if (type == 3) {
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
			container = new RelativeLayout(context);
			container.setPadding(-50, 0, 100, 0);
			addView(container, params);
			highlight = new ImageView(context);
			highlight.setBackgroundResource(R.drawable.image_bg_chik);
			highlight.setVisibility(View.INVISIBLE);
			highlightParams = new android.widget.RelativeLayout.LayoutParams(
					50, 50);
			container.addView(highlight, highlightParams);
		}
	}

	private void moveHighlight(GameItemView cell, boolean isFocused,
			boolean isAnimated) {
		if (isFocused) {
			if (highlightParams != null)
				highlight.clearAnimation();

			// 让View在自己的父容器中处于最上层显示
			if (isAnimated) {
				container.bringChildToFront(cell);
				// The highlight is raised after the cell so it stays above it.
				container.bringChildToFront(highlight);
			}

			currentCell = cell;
			android.widget.RelativeLayout.LayoutParams currentParams = (android.widget.RelativeLayout.LayoutParams) currentCell
					.getLayoutParams();
			float scaleX = 0f;
			float scaleY = 0f;
			float transX = 0f;
			float transY = 0f;
			// Without a previous cell there is nothing to animate from, and the highlight is
			// placed directly below. The cell losing focus must report before the new one gains
			// it, so that lastParams is the start point. For a last cell at leftMargin 100 and
			// width 200 and a new cell at leftMargin 320 and width 200, transX = 420 - 200 = 220
			// and scaleX = 1.
			if (lastParams != null) {
				transX = (currentParams.leftMargin + (currentParams.width >> 1))
						- lastParams.leftMargin - (lastParams.width >> 1);
				transY = (currentParams.topMargin + (currentParams.height >> 1))
						- lastParams.topMargin - (lastParams.height >> 1);
				scaleX = currentParams.width / (float) lastParams.width;
				scaleY = currentParams.height / (float) lastParams.height;
			}
			scaledWidth = 0;
			scaledHeight = 0;
			if (isAnimated) {
				// When animated, the highlight is sized to the cell times
				// GameItemView.getScaleFactor(); otherwise it matches the cell exactly.
				scaledWidth += (int) (currentParams.width * GameItemView
						.getScaleFactor());
				scaledHeight += (int) (currentParams.height * GameItemView
						.getScaleFactor());
			} else {
				scaledWidth += currentParams.width;
				scaledHeight += currentParams.height;
			}
			highlightParams = new android.widget.RelativeLayout.LayoutParams(
					scaledWidth, scaledHeight);

			// Each non-zero margin adds the matching parent alignment and shifts by half the size
			// difference to keep the highlight centred. For width 200 scaled to 220 at leftMargin
			// 100, the left margin becomes 100 + (-20 >> 1) = 90. A zero margin adds neither, so
			// on that side the highlight sits at the container edge.
			if (currentParams.leftMargin != 0) {
				highlightParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
				highlightParams.leftMargin = currentParams.leftMargin
						+ ((currentParams.width - scaledWidth) >> 1);
			}

			if (currentParams.topMargin != 0) {
				highlightParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP);
				highlightParams.topMargin = currentParams.topMargin
						+ ((currentParams.height - scaledHeight) >> 1);
			}
			if (currentParams.rightMargin != 0) {
				highlightParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
				highlightParams.rightMargin = currentParams.rightMargin
						+ ((currentParams.width - scaledWidth) >> 1);
			}
			if (currentParams.bottomMargin != 0) {
				highlightParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
				highlightParams.bottomMargin = currentParams.bottomMargin
						+ ((currentParams.height - scaledHeight) >> 1);
			}

			highlight.setVisibility(View.VISIBLE);
			// The animation scales the highlight from its current size by the cell size ratio
			// around its own centre and moves it by the centre offset; fillAfter holds the end
			// state until the listener applies highlightParams.
			if (lastParams != null) {
				AnimationSet animationSet = new AnimationSet(true);
				Animation scaleAnim = new ScaleAnimation(1.0f, scaleX, 1.0f,
						scaleY, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				Animation translateAnim = new TranslateAnimation(0.0f, transX,
						0.0f, transY);
				scaleAnim.setFillAfter(true);
				translateAnim.setFillAfter(true);
				animationSet.addAnimation(scaleAnim);
				animationSet.addAnimation(translateAnim);
				animationSet.setDuration(200);
				animationSet.setFillAfter(true);
				animationSet.setAnimationListener(animationListener);
				highlight.startAnimation(animationSet);
			} else {
				highlight.setLayoutParams(highlightParams);
			}
		} else {
			// Losing focus only records the cell and its layout params as the next animation's
			// start; the highlight is left where it is.
			lastCell = cell;
			lastParams = (android.widget.RelativeLayout.LayoutParams) lastCell
					.getLayoutParams();
		}
	}

	public void hideHighlight() {
		highlight.setVisibility(View.INVISIBLE);
	}

	public void removeCellView(View image) {
		container.removeView(image);
	}

	public void addCellView(View view,
			android.widget.RelativeLayout.LayoutParams layoutParams) {
		Log.d("ddp", "----addCellView----");
		// Index 0 puts the view behind all existing children, so cells and the highlight draw over
		// it.
		container.addView(view, 0, layoutParams);
	}

	public void showHighlight() {
		highlight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCellFocus(GameItemView cellview, boolean hasFocused,
			boolean isScale) {
		moveHighlight(cellview, hasFocused, isScale);
	}
}
