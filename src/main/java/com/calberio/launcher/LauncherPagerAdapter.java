/*
 * Feeds a fixed list of page views to a ViewPager, adding and removing the same view objects
 * rather than creating pages. Each page view is its own key, so isViewFromObject is an identity
 * check.
 */
package com.calberio.launcher;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class LauncherPagerAdapter extends android.support.v4.view.PagerAdapter {

    final CalberioLauncherMainActivity activity;

    public List pages;

    public LauncherPagerAdapter(CalberioLauncherMainActivity launcherMainActivity, List list) {
        activity = launcherMainActivity;
        this.pages = list;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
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
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so the pager
        // re-instantiates all pages from the current list.
        return POSITION_NONE;
    }

}
