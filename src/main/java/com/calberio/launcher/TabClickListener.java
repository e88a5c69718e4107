package com.calberio.launcher;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

    private int tabIndex;

    @Override
    public void onClick(View view) {

        activity.viewPager.setCurrentItem(tabIndex);

        if (tabIndex == 0) {

            activity.tabButton.requestFocus();
            activity.tabLabel.setVisibility(View.VISIBLE);

        } else if (tabIndex == 1) {

            activity.tabLabel.setVisibility(View.INVISIBLE);
        }

    }

    final CalberioLauncherMainActivity activity;

    public TabClickListener(CalberioLauncherMainActivity paramTabClickListenerActivity, int index) {
        activity = paramTabClickListenerActivity;
        this.tabIndex = 0;
        this.tabIndex = index;
    }

}
