/*
 * On click, plays the loaded game's video URL in the activity's videoView, hides the play icon and
 * hint, and sets autoPlay. With no gameInfo or an empty URL, the click is ignored.
 */
package com.calberio.details;

import android.net.Uri;
import android.view.View;

import com.calberio.util.DeviceUtil;

class VideoPlayClickListener implements View.OnClickListener {

	final GameDetalisActivity activity;

	VideoPlayClickListener(GameDetalisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		if (activity.gameInfo == null) {
			return;
		}
		String videoUrl = activity.gameInfo.getVideoUrl();
		if (!DeviceUtil.isNullOrEmpty(videoUrl)) {
			activity.playIcon.setVisibility(View.INVISIBLE);
			activity.videoView.setVideoURI(Uri.parse(videoUrl));
			activity.videoView.start();
			activity.playHint.setVisibility(View.INVISIBLE);
			activity.autoPlay = true;
		}
	}
}
