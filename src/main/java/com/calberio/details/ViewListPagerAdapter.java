/*
 * Pager adapter over a list of View pages for GameZTActivity. Each page's own view is added to the
 * pager and also used as its key, which isViewFromObject matches by identity.
 */
package com.calberio.details;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

	/**
	 * Raw list whose items must be Views, since instantiateItem and destroyItem cast them.
	 */
	public List views;

	final GameZTActivity activity;

	public ViewListPagerAdapter(GameZTActivity activity, List views) {
		this.activity = activity;

		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// always recreate pages on data change
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View container) {

	}
}
