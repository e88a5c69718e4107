/*
 * A ListView that keeps its selected row across a focus change: onFocusChanged reads the selection
 * before the superclass handles focus, then restores it when focus is gained.
 */
package com.calberio.Activities;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

public class ActivitiesListView extends ListView {

	public ActivitiesListView(Context context) {
		super(context);
	}

	public ActivitiesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActivitiesListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {

		// The position is read first because the superclass call can move the selection.
		int oldSelection = getSelectedItemPosition();

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (gainFocus) {
			setSelection(oldSelection);
		}
	}
}
