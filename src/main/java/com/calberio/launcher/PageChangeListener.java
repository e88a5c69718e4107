/*
 * Keeps the first tab button's background in step with the pager: page 0 shows the selected
 * drawable and page 1 clears it.
 */
package com.calberio.launcher;

import android.support.v4.view.ViewPager;

/**
 * 
 * 页面变化监听类
 * 
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

	final CalberioLauncherMainActivity activity;

	public PageChangeListener(CalberioLauncherMainActivity launcherMainActivity) {
		activity = launcherMainActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 leave the background unchanged.
		switch (position) {
		case 0:
			activity.tabButtonOne.setBackgroundDrawable(activity.getResources()
					.getDrawable(
							R.drawable.launcher_tab1_button_selected));
			break;

		case 1:
			activity.tabButtonOne.setBackgroundDrawable(null);
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
