package com.calberio.launcher;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class LauncherPagerAdapter extends android.support.v4.view.ae {

    final CalberioLauncherMainActivity activity;

    public List pages;

    public LauncherPagerAdapter(CalberioLauncherMainActivity launcherMainActivity, List list) {
        activity = launcherMainActivity;
        this.pages = list;
    }

    @Override
    public void a(View container) {
    }

    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void a(View container, int position, Object viewPager) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public int a() {
        return pages.size();
    }

    @Override
    public boolean a(View word, Object viewRoot) {
        return word == viewRoot;
    }

    @Override
    public Parcelable b() {
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void b(View container) {
    }

    @Override
    public int a(Object object) {
        return -2;
    }

}
