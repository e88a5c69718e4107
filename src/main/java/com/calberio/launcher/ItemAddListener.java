package com.calberio.launcher;

import android.content.Context;
import android.view.View;

import com.calberio.details.GameIntentLauncher;
import com.calberio.util.CustomToast;
import com.calberio.util.DeviceUtil;

class ItemAddListener implements View.OnClickListener {

	final CalberioLauncherMainActivity activity;

	ItemAddListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// Touch-mode focus is enabled only around the click so the item can take focus, then
		// turned off again.
		view.setFocusableInTouchMode(true);
		if (DeviceUtil.isNetworkAvailable(activity.context)) {
			// The view tag is the item's index into cellInfos, and indices past the end are
			// ignored.
			int index = (Integer) view.getTag();
			if (index < activity.cellInfos.size()) {
				// Extra "2" opens by game ID, anything else opens details by package name, and
				// both get a 1-based position.
				if ("2".equals(activity.cellInfos.get(index).getExtra()
						.toString())) {
					String gameId = activity.cellInfos.get(index).getGameId()
							.toString();
					GameIntentLauncher.startGameZT(activity.context,
							gameId, index + 1, 1);
				} else {
					String pkgName = activity.cellInfos.get(index).getPackageName()
							.toString();
					GameIntentLauncher.startGameDetail(
							activity.context, pkgName, index + 1, 1);
				}

			}
		} else {
			CustomToast.createToast(activity.context, "请检查网络！")
					.show();
		}
		view.setFocusable(true);
		view.requestFocus();
		view.setFocusableInTouchMode(false);
	}
}
