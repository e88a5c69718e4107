/*
 * Switches the pager to its tab index on click. For tab 0 it also moves focus to the first tab
 * button and shows its indicator; tab 1 hides that indicator.
 */
package com.calberio.launcher;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

    private int tabIndex;

    @Override
    public void onClick(View view) {

        activity.pager.setCurrentItem(tabIndex);

        if (tabIndex == 0) {

            activity.tabButtonOne.requestFocus();
            activity.tabIndicatorOne.setVisibility(View.VISIBLE);

        } else if (tabIndex == 1) {

            activity.tabIndicatorOne.setVisibility(View.INVISIBLE);
        }

    }

    final CalberioLauncherMainActivity activity;

    public TabClickListener(CalberioLauncherMainActivity paramTabClickListenerActivity, int index) {
        activity = paramTabClickListenerActivity;
        this.tabIndex = index;
    }

}
