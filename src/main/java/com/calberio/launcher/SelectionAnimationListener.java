/*
 * When the highlight's move animation ends, it drops the animation and applies the target
 * highlightParams, so the view's real layout replaces the animated end position held by fillAfter.
 * It does nothing if the highlight or its params are null.
 */
package com.calberio.launcher;

import android.view.animation.Animation;

class SelectionAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final SelectionScrollView owner;

	SelectionAnimationListener(SelectionScrollView selectionscollview) {
		this.owner = selectionscollview;
	}

	public void onAnimationEnd(Animation animation) {
		if (this.owner.highlight != null && this.owner.highlightParams != null) {
			this.owner.highlight.clearAnimation();
			this.owner.highlight
					.setLayoutParams(this.owner.highlightParams);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
