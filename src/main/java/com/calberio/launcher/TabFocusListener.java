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
		this.tabIndex = 0;
		this.tabIndex = index;
		this.hintView = hintView;
	}

	private TextView hintView;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {

			activity.tabButton.setFocusable(true);
			activity.tabButton.setFocusableInTouchMode(true);

			if (tabIndex == 0) {

				/* 清除已显示图片的记录 */
				if (activity.pagerView != null) {

					activity.pagerView.clearShownImages();

				}
				Log.d("ddp", "title1 get focus-----");

				activity.tabButton
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.launcher_tab1_button_selected));
				activity.tabLabel.setVisibility(View.VISIBLE);

			}

		} else {

			hintView.setVisibility(View.INVISIBLE);

		}

		try {
			activity.viewPager.setCurrentItem(tabIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
