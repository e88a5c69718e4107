/*
 * Page-change listener for a GameZTActivity pager that takes no action on scrolling or selection.
 */
package com.calberio.details;

import android.support.v4.view.ViewPager;

public class GameZTPageListener implements ViewPager.OnPageChangeListener {

	final GameZTActivity activity;

	public GameZTPageListener(GameZTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Index 0 and every other index fall through to break, so selecting a page changes
		// nothing.
		switch (index) {
		case 0:
			break;
		default:
			break;
		}
	}

}
