/*
 * Click listener that starts the game's preview video only while playHint is visible and the video
 * URL is non-empty. It then hides the play icon and the hint and sets autoPlay.
 */
package com.calberio.details;

import android.net.Uri;
import android.view.View;

import com.calberio.util.DeviceUtil;

class GameDetailPlayListener implements View.OnClickListener {
	final GameDetalisActivity activity;
	
	GameDetailPlayListener(final GameDetalisActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.playHint.getVisibility() == View.VISIBLE) {
			String videoUrl = activity.gameInfo.getVideoUrl();
			if (!DeviceUtil.isNullOrEmpty(videoUrl)) {
				activity.playIcon.setVisibility(View.INVISIBLE);
				activity.videoView.setVideoURI(Uri.parse(videoUrl));
				activity.videoView.start();
				// Hiding the hint makes further clicks do nothing until something shows it again.
				activity.playHint.setVisibility(View.INVISIBLE);
				activity.autoPlay = true;
			}
		}
	}
}
