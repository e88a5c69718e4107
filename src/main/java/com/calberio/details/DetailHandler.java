/*
 * Applies the result of the game-info fetch to the detail screen. RequestGameInfoThread stores
 * activity.gameInfo before posting message 1, or posts 0 when nothing came back. This handler then
 * fills the icon, screenshots, title, category, rating, size and video thumbnail, or shows a
 * toast. Messages 3 and 4 only swap the connection status icon.
 */
package com.calberio.details;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;
import com.calberio.util.CustomToast;
import com.calberio.util.DeviceUtil;
import com.calberio.util.LogUtil;

class DetailHandler extends Handler {

	final GameDetalisActivity activity;

	DetailHandler(GameDetalisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs on the thread of the Looper the handler was bound to, so the view updates
		// happen there and not on the fetching thread.
		switch (msg.what) {
		case 0: // no game info was returned
			CustomToast.createToast(activity, activity.getString(R.string.not_found_map_info)).show();
			break;
		case 1: // game info was loaded
			LogUtil.logDebug("gameInfo.getVideoUrl():" + activity.gameInfo.getVideoUrl());
			LogUtil.logDebug("gameInfo.getVideoimgurl():" + activity.gameInfo.getVideoImgUrl());

			activity.imageLoader.displayImage(activity.gameInfo.getIconUrl(), activity.iconView, activity.displayOptions, activity.loadListener);

			Log.d("ddp", "--gameInfo.getImagesUrl()--" + activity.gameInfo.getImagesUrl());
			// An exception from any of these three calls skips the screenshots after it but not
			// the rest of this case.
			try {
				activity.imageLoader.displayImage(DeviceUtil.getFieldAt(activity.gameInfo.getImagesUrl(), 0), activity.screenshotView1, activity.displayOptions, activity.loadListener);
				activity.imageLoader.displayImage(DeviceUtil.getFieldAt(activity.gameInfo.getImagesUrl(), 1), activity.screenshotView2, activity.displayOptions, activity.loadListener);
				activity.imageLoader.displayImage(DeviceUtil.getFieldAt(activity.gameInfo.getImagesUrl(), 2), activity.screenshotView3, activity.displayOptions, activity.loadListener);
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.actionButton.requestFocus();
			
			activity.titleView.setText(activity.gameInfo.getGameName());
			// Category text longer than nine characters is cut, so an 11-character sort becomes
			// its first nine characters plus "...".
			if (activity.gameInfo.getSort().length() > 9) {
				activity.categoryView.setText(activity.gameInfo.getSort().substring(0, 9) + "...");
			} else {
				activity.categoryView.setText(activity.gameInfo.getSort());
			}
			
			// A missing score shows four stars, and a present score is halved, so "8" gives a
			// rating of 4.0.
			float score = 4.0f;
			if (activity.gameInfo.getScore() != null) 
				score = Float.parseFloat(activity.gameInfo.getScore()) / 2;
			activity.ratingBar.setRating(score);
			
			// Size is divided by 1048576 bytes per MB, so 5242880 prints as 5.0M.
			activity.sizeText.setText(String.format("%.1fM", activity.gameInfo.getSize() / 1048576.0));
			activity.imageLoader.displayImage(activity.gameInfo.getVideoImgUrl(), activity.playIcon, activity.displayOptions, activity.loadListener);
			activity.playIcon.setVisibility(View.VISIBLE);

			if (CalberioApplication.getInstance().getCount() == 0) {
				activity.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.network_unlink));
			} else {
				activity.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.network_link));
			}
			break;

		case 3: // device connected
			activity.statusIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.network_link));
			break;
		case 4: // device disconnected
			activity.statusIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.network_unlink));
			break;
		default:
			break;
		}
	}
}
