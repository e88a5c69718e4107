/*
 * A frame layout that reacts to focus in two ways. When the layout itself gains or loses focus, it
 * animates its scale to focusScale (only if that is above 1) and asks a shadow callback to show or
 * hide a highlight. Without a valid scale, it only toggles the shadow. While attached, it also
 * listens to global focus changes: when focus lands anywhere in its subtree, it animates a
 * rectangle, mRect, from its last position to the focused view's bounds and paints a border over
 * the children in dispatchDraw. Each running animator is mapped to its start and target
 * rectangles; cancelling clears that map so late updates are dropped.
 */
package com.calberio.launcher.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.renmevex.autofitviews.FrameLayout;
import com.renmevex.autofitviews.R;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.utils.ScreenParameter;

import java.util.HashMap;
import java.util.Set;

@SuppressLint("NewApi")
public class NewFrameLayout extends FrameLayout implements IShadowWidget,
		IShadowWidgetCallback, ViewTreeObserver.OnGlobalFocusChangeListener,
		ValueAnimator.AnimatorUpdateListener {
	/**
	 * Milliseconds, used both for the scale animation and for the border rectangle's move
	 * animation.
	 */
	private static final int DEFAULT_SCALE_DURATION = 250;
	float focusScale = 1;
	long scaleAnimationDuration = DEFAULT_SCALE_DURATION;
	private IShadowWidgetCallback shadowCallback;

	/**
	 * 1 selects an overshoot interpolator for the next startAnimation call; onGlobalFocusChanged
	 * resets it to 0 right after.
	 */
	int animationType = 0;
	private boolean showBorder = true;

	public NewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Widget);
		int n = a.getIndexCount();
		// getIndexCount covers only the attributes actually set in XML, so any attribute left out
		// keeps its field default.
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			// attribute indices within the Widget styleable
			switch (attr) {
			case R.styleable.Widget_focus_scale:
				setFocusScale(a.getFloat(attr, 1));
				break;
			case R.styleable.Widget_scale_duration:
				setScaleAnimationDuration(a.getInt(attr,
						DEFAULT_SCALE_DURATION));
				break;
			case R.styleable.Widget_show_border:
				setShowBorder(a.getBoolean(attr, true));
				break;
			}
		}
		a.recycle();
		init();
	}

	private void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}

	public void setScaleAnimationDuration(long duration) {
		this.scaleAnimationDuration = duration;
	}

	public long getScaleAnimationDuration() {
		return scaleAnimationDuration;
	}

	public void setFocusScale(float focusScale) {
		this.focusScale = focusScale;
	}

	public float getFocusScale() {
		return focusScale;
	}

	public NewFrameLayout(Context context) {
		super(context);
		init();
	}

	public NewFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mStrokeWidth = ScreenParameter.getFitSize(getContext(), 2);
		mPxForTen = ScreenParameter.getFitSize(getContext(), 6);
		mPxForSix = ScreenParameter.getFitSize(getContext(), 6);
		// Kept on so child drawing order can be customised; bringToFront calls elsewhere also
		// reorder children.
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow so the tree observer never keeps a
		// detached view registered.
		getViewTreeObserver().addOnGlobalFocusChangeListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
		clearAnimation();
		// Cancels border animators and clears their map so no update lands on a detached view.
		animatorCancel();
	}

	@Override
	public void setShadowCallback(IShadowWidgetCallback cb) {
		shadowCallback = cb;
	}

	/**
	 * A scale of exactly 1 (the default) or less skips scale animation and falls back to
	 * shadow-only highlighting.
	 */
	private boolean checkFocusScaleValid() {
		return getFocusScale() > 1.0f;
	}

	/**
	 * On losing focus, the shadow is hidden as soon as the shrink starts; on gaining focus (next
	 * listener), it appears only once the grow has finished, so it matches the final size.
	 */
	private Animator.AnimatorListener loseFocusScale = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator arg0) {
			performShadow(false);
		}

		@Override
		public void onAnimationRepeat(Animator arg0) {
		}

		@Override
		public void onAnimationEnd(Animator arg0) {
			bringToFront();
		}

		@Override
		public void onAnimationCancel(Animator arg0) {
		}
	};

	private Animator.AnimatorListener gainsFocusScale = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator arg0) {
			bringToFront();
		}

		@Override
		public void onAnimationRepeat(Animator arg0) {
		}

		@Override
		public void onAnimationEnd(Animator arg0) {
			performShadow(true);
		}

		@Override
		public void onAnimationCancel(Animator arg0) {

		}
	};

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Scaled views are brought to the front before animating so the enlarged bounds draw over
		// their siblings.
		if (checkFocusScaleValid()) {
			bringToFront();
			performFocusScale(gainFocus);
		} else {
			performShadow(gainFocus);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	private void performFocusScale(boolean gain) {
		ViewPropertyAnimator animator = this.animate();
		if (gain) {
			animator.setInterpolator(new OvershootInterpolator(3.8f));
			animator.scaleX(getFocusScale()).scaleY(getFocusScale())
					.setDuration(getScaleAnimationDuration())
					.setListener(gainsFocusScale).start();

		} else {
			animator.setInterpolator(new DecelerateInterpolator());
			animator.scaleX(1f).scaleY(1f)
					.setDuration(getScaleAnimationDuration())
					.setListener(loseFocusScale).start();
		}
	}

	/**
	 * Multiplies the configured focus scale by an extra factor, e.g. focusScale 1.1 and scaleX 1.2
	 * animate to 1.32.
	 */
	private void performFocusScale(boolean gain, float scaleX, float scaleY) {
		ViewPropertyAnimator animator = this.animate();
		if (gain) {
			animator.setInterpolator(new OvershootInterpolator(3.8f));
			animator.scaleX(getFocusScale() * scaleX)
					.scaleY(getFocusScale() * scaleY)
					.setDuration(getScaleAnimationDuration())
					.setListener(gainsFocusScale).start();

		} else {
			animator.setInterpolator(new DecelerateInterpolator());
			animator.scaleX(1f).scaleY(1f)
					.setDuration(getScaleAnimationDuration())
					.setListener(loseFocusScale).start();
		}
	}

	public void setFocus(float scale) {
		requestFocus();
		performFocusScale(true, scale, scale);
		// Shows the shadow right away; gainsFocusScale shows it again when the grow animation
		// ends.
		performShadow(true);
	}

	public void performShadow(boolean gainsFocus) {
		if (gainsFocus) {
			// 调整Z-order
			bringToFront();
			if (shadowCallback != null) {
				// Passes the view's centre in parent coordinates and its size after scaling, e.g.
				// a 200 x 100 view at left 50, top 20 with scale 1.2 sends centre (150, 70) and
				// size 240 x 120.
				shadowCallback.showShadow(null, getLeft() + getWidth() / 2,
						getTop() + getHeight() / 2,

						(int) (getWidth() * getFocusScale()),
						(int) (getHeight() * getFocusScale()));
			}
		} else {
			if (shadowCallback != null) {
				shadowCallback.hideShadow();
			}
		}
	}

	/**
	 * 聚焦的view
	 * */
	private ImageView shadowView;

	private int mOffsetX = 0; // X轴偏移量
	private int mOffsetY = 0; // Y轴偏移量

	Bitmap shadowBitmap = null;
	private boolean borderEnable = true;

	@Override
	public void showShadow(Drawable ninePathDrawable, int centerX, int centerY,
			int width, int height) {
		Log.d("ddp", "----showShadow---");
		// A zero or negative width or height draws no shadow at all, and any earlier shadow is
		// left as it was.
		if (width > 0 && height > 0)
			try {
				width = width - 1;
				height = height - 1;
				hideShadow(); // the previous shadow stops drawing before its bitmap is recycled below
				removeView(shadowView); // and leaves the layout, so only the newest shadow stays a child
				shadowView = new ImageView(getContext());

				Drawable backgroundDrawable = getContext().getResources()
						.getDrawable(com.calberio.launcher.R.drawable.hover);
				shadowView.setBackgroundDrawable(backgroundDrawable);

				if (backgroundDrawable instanceof NinePatchDrawable) {
					Rect outRect = new Rect();
					((NinePatchDrawable) backgroundDrawable)
							.getPadding(outRect);
					// The nine-patch padding becomes a negative offset, so the shadow grows
					// outward by that padding.
					mOffsetX = -outRect.top;
					mOffsetY = -outRect.left;
				}

				addView(shadowView);
				shadowView.setVisibility(INVISIBLE);

				if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
					shadowBitmap.recycle();
					shadowBitmap = null;
				}
				// If the bitmap cannot be allocated, the shadow still shows with just its
				// nine-patch background.
				try {
					shadowBitmap = Bitmap
							.createBitmap(width, height, Bitmap.Config.ARGB_4444);
					shadowView.setImageBitmap(shadowBitmap);
				} catch (OutOfMemoryError e) {

				}

				shadowView.getMeasuredWidth();
				shadowView.invalidate();
				shadowView.setVisibility(VISIBLE);

				android.widget.FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) shadowView
						.getLayoutParams();

				// Example: width 199 and padding 10 (offset -10) give 199 + 20 + 8 = 227 px, i.e.
				// padding plus 4 px on each side.
				param.width = width - mOffsetX * 2 + 8;
				param.height = height - mOffsetY * 2 + 8;

				// The left margin moves from the centre by half the width, then outward by the
				// padding and the same 4 px, so the enlarged view stays centred on centerX.
				param.setMargins(centerX - width / 2 + mOffsetX - 4, centerY
						- height / 2 + mOffsetY - 4, 0, 0);
				shadowView.setLayoutParams(param);
				shadowView.bringToFront();
			} catch (OutOfMemoryError e) {

			}

	}

	@Override
	public void hideShadow() {
		if (shadowView != null) {
			shadowView.setVisibility(GONE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Children are drawn first, so the border is painted on top of them; both flags must be
		// on, and a null mRect (focus outside the subtree) skips it.
		if (isBorderEnable() && showBorder) // 是否启用
			if (mRect != null)
				synchronized (mRect) {
					drawBorder(canvas, mRect);
				}
	}

	public void setBorderEnable(boolean enable) {
		borderEnable = enable;
	}

	public boolean isBorderEnable() {
		return borderEnable;
	}

	private void startAnimation() {
		animatorCancel();
		// A single end value makes the animated fraction run from 0 to 1; the interpolator shapes
		// it, and overshoot can push it past 1.
		ValueAnimator anim = ValueAnimator.ofFloat(1);
		if (animationType == 1) {
			anim.setInterpolator(new OvershootInterpolator(3.8f));
		}
		anim.addUpdateListener(this);
		// The bundle keeps the current and target rectangles at start time, so later changes to
		// mPendingRect don't affect this run.
		mAnimatorMap.put(anim,
				new PropertyBundle(mRect, mPendingRect));
		anim.setDuration(getScaleAnimationDuration()).start();
		mPendingRect = null;
	}

	private void animatorCancel() {
		if (mAnimatorMap.size() > 0) {
			// Cancels from a copy, so the loop never walks the live map; clearing afterwards makes
			// onAnimationUpdate ignore any update still delivered.
			HashMap<Animator, PropertyBundle> mAnimatorMapCopy = (HashMap<Animator, PropertyBundle>) mAnimatorMap
					.clone();
			final Set<Animator> animatorSet = mAnimatorMapCopy.keySet();
			for (Animator runningAnim : animatorSet) {
				runningAnim.cancel();
			}
			mAnimatorMap.clear();
		}
	}

	public void setP9ngDrawable(Drawable p9ng) {
		if (p9ng instanceof NinePatchDrawable)
			p9ngdrawable = p9ng;
	}

	/**
	 * Does nothing here; subclasses can override it to paint the focus border for the rectangle
	 * given by dispatchDraw.
	 */
	protected void drawBorder(Canvas canvas, Rect rect) {

	}

	private Rect mRect;
	private Rect mPendingRect;
	private int mPxForTen, mPxForSix; // px
	private int mStrokeColor = 0xFFFFFFFF;
	private int mStrokeWidth = 2; // px

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		if (CommonUtils.isInViewTree(this, newFocus)) {
			bringToFront();
			postInvalidate();
			// First focus in the subtree: the border starts at the view's unscaled bounds and
			// overshoots out to its scaled bounds. Later moves glide from the current rectangle to
			// the new target.
			if (mRect == null || mRect.isEmpty()) {
				mRect = getOriginalLocationInTree(newFocus);
				mPendingRect = getLocationInTree(newFocus);
				animationType = 1;
				startAnimation();
				animationType = 0;
			} else {
				synchronized (mRect) {
					animationType = 0;
					mPendingRect = getLocationInTree(newFocus);
					startAnimation();
				}
			}
		} else {
			// Focus left the subtree: dropping the rectangles stops the border from drawing, and
			// cancelling stops any move.
			mRect = null;
			mPendingRect = null;
			animatorCancel();
		}
	}

	private Drawable p9ngdrawable = null;

	// don't modify focus.
	protected Rect getOriginalLocationInTree(View newFocus) {
		Rect rect = null;
		if (CommonUtils.isInViewTree(this, newFocus)) {
			int width = newFocus.getWidth();
			int height = newFocus.getHeight();

			int root[] = new int[2];

			this.getLocationInWindow(root);

			int newFocusInWindow[] = new int[2];

			newFocus.getLocationInWindow(newFocusInWindow);
			// Offsets in window coordinates are subtracted, so the rectangle is relative to this
			// layout's top-left corner.
			int x = newFocusInWindow[0] - root[0];
			int y = newFocusInWindow[1] - root[1];
			rect = new Rect(x, y, x + width, y + height);
		}
		return rect;
	}

	protected Rect getLocationInTree(View newFocus) {
		Rect rect = null;
		if (CommonUtils.isInViewTree(this, newFocus)) {
			float scale = 1;
			if (newFocus instanceof NewFrameLayout) {
				scale = ((NewFrameLayout) newFocus).getFocusScale();
			}
			int width = newFocus.getWidth();
			int height = newFocus.getHeight();

			int root[] = new int[2];

			this.getLocationInWindow(root);

			int newFocusInWindow[] = new int[2];

			newFocus.getLocationInWindow(newFocusInWindow);
			int x = newFocusInWindow[0] - root[0];
			int y = newFocusInWindow[1] - root[1];

			if (scale != 1) {
				// Grows the box around its centre: width 200 at scale 1.2 moves x left by
				// (int)(0.1 * 200) = 20, then adds 1, and widens it to 240.
				x = x - (int) ((scale - 1F) / 2 * width) + 1;
				y = y - (int) ((scale - 1F) / 2 * height);
				width = (int) (width * scale);
				height = (int) (height * scale);
			}
			rect = new Rect(x, y, x + width, y + height);
		}
		return rect;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		PropertyBundle updateValue = mAnimatorMap.get(animator);
		// Cancelled animators are no longer in the map, so their late frames return null and
		// change nothing.
		if (updateValue != null) { // 未被取消
			float value = animator.getAnimatedFraction();
			if (mRect != null) {
				synchronized (mRect) {
					mRect = updateValue.getRectAnimation(value);
					postInvalidate();
				}
			}
		}
	}

	private HashMap<Animator, PropertyBundle> mAnimatorMap = new HashMap<Animator, PropertyBundle>();

	private static class PropertyBundle {
		Rect currentRect;
		Rect targetRect;

		PropertyBundle(Rect currentRect, Rect targetRect) {
			setCurrentRect(currentRect);
			setTargetRect(targetRect);
		}

		void setCurrentRect(Rect currentRect) {
			if (currentRect == null) {
				this.currentRect = new Rect();
			} else {
				this.currentRect = currentRect;
			}
		}

		void setTargetRect(Rect targetRect) {
			if (targetRect == null) {
				this.targetRect = new Rect();
			} else {
				this.targetRect = targetRect;
			}
		}

		/**
		 * Interpolates each edge linearly and truncates to int, e.g. left from 100 to 80 at
		 * fraction 0.5 gives 100 + (int)(-10) = 90.
		 */
		Rect getRectAnimation(float updateValue) {
			Rect r = new Rect();
			r.left = currentRect.left
					+ (int) ((targetRect.left - currentRect.left) * updateValue);
			r.right = currentRect.right
					+ (int) ((targetRect.right - currentRect.right) * updateValue);
			r.top = currentRect.top
					+ (int) ((targetRect.top - currentRect.top) * updateValue);
			r.bottom = currentRect.bottom
					+ (int) ((targetRect.bottom - currentRect.bottom) * updateValue);
			return r;
		}
	}
}
