/*
 * Shows the tab's hint while focused and hides it otherwise, and on any focus change moves the
 * pager to the tab's index. Focus on tab 0 also clears ImageLoadListener's fade-in record and
 * marks the first tab selected.
 */
package com.calberio.launcher;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class TabFocusListener implements View.OnFocusChangeListener {

	private int tabIndex;
	final CalberioLauncherMainActivity activity;

	public TabFocusListener(CalberioLauncherMainActivity tabFocusLsnrActivity,
			int index, TextView hintView) {
		activity = tabFocusLsnrActivity;
		this.tabIndex = index;
		this.hintView = hintView;
	}

	private TextView hintView;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			hintView.setVisibility(View.VISIBLE);

			// Any focused tab makes the first tab button focusable, including in touch mode.
			activity.tabButtonOne.setFocusable(true);
			activity.tabButtonOne.setFocusableInTouchMode(true);

			if (tabIndex == 0) {

				/* 清除已显示图片的记录 */
				if (activity.loadListener != null) {

					((ImageLoadListener) activity.loadListener).clearShownImages();

				}
				Log.d("ddp", "title1 get focus-----");

				activity.tabButtonOne
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.launcher_tab1_button_selected));
				activity.tabIndicatorOne.setVisibility(View.VISIBLE);

			}

		} else {

			hintView.setVisibility(View.INVISIBLE);

		}

		// Runs on gaining and losing focus alike; any exception from setCurrentItem is printed and
		// ignored.
		try {
			activity.pager.setCurrentItem(tabIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
