/*
 * Handler that updates GameZTActivity's UI on its Looper thread. Message 1 comes from
 * RecommendFetchThread once gameItems is filled. It titles the screen with the first game's
 * specialName, appends a grid page, and installs a fresh pager adapter and page listener. Codes 3
 * and 4 come from GameZTReceiver and set the status icon.
 */
package com.calberio.details;

import android.os.Handler;
import android.os.Message;

import com.calberio.launcher.R;

class GameZTHandler extends Handler {
	final GameZTActivity activity;
	
	GameZTHandler(final GameZTActivity act) {
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.titleView.setText(activity.gameItems.get(0).getSpecialName());
			activity.pageViews.add(activity.buildGameGrid());
			activity.pagerAdapter = new ViewListPagerAdapter(activity, activity.pageViews);
			activity.viewPager.setAdapter(activity.pagerAdapter);
			activity.viewPager.setOnPageChangeListener(new GameZTPageListener(activity));
			break;
		case 3:
			activity.statusIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.network_on));
			break;
		case 4:
			activity.statusIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.network_off));
			break;

		default:
			break;
		}
	};
}
