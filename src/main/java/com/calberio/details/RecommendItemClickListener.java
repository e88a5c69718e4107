/*
 * Click listener for topic grid tiles in which the view's Integer tag is an index into gameItems.
 * With the network up, it opens that game's detail screen with recommend location tag + 1 and
 * click source 2; otherwise it shows a toast. Tags at or past the list size do nothing.
 */
package com.calberio.details;

import android.view.View;

import com.calberio.launcher.R;
import com.calberio.util.CustomToast;
import com.calberio.util.DeviceUtil;

class RecommendItemClickListener implements View.OnClickListener {
	final GameZTActivity activity;
	
	RecommendItemClickListener(final GameZTActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Making the tile focusable in touch mode lets it take focus on a touch click; the last
		// line turns that off again.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		if (DeviceUtil.isNetworkAvailable(activity.context)) {
			int tag = (Integer) v.getTag();
			if (tag < activity.gameItems.size()) {
				String packageName = activity.gameItems.get(tag).getPackageName().toString();
				
				GameIntentLauncher.startGameDetail(activity.context, packageName, tag + 1, 2);
			}
		} else {
			CustomToast.createToast(activity.context, activity.getString(R.string.p_netWork)).show();
		}		
		
		v.setFocusableInTouchMode(false);
	}

}
