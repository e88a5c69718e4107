/*
 * Opens the detail screen or the topic screen through explicit component names in package
 * com.calberio.launcher. Both methods pass their id under the same extra key, intent_key_map: a
 * package name for GameDetalisActivity and a topic id for GameZTActivity. The recommend location
 * and click source ints travel under the same names GameInfoParser uses in its request.
 */
package com.calberio.details;

import android.content.Context;
import android.content.Intent;

public class GameIntentLauncher {
	public static void startGameDetail(Context ctx, String packageName, int recommendLocation, int clickSource) {
		Intent intent = new Intent();
		intent.setClassName("com.calberio.launcher", "com.calberio.details.GameDetalisActivity");
		intent.putExtra("intent_key_map", packageName);
		intent.putExtra("argRecommend_Location", recommendLocation);
		intent.putExtra("argClickSource", clickSource);
		ctx.startActivity(intent);
	}
	
	public static void startGameZT(Context ctx, String topicId, int recommendLocation, int clickSource) {
		Intent intent = new Intent();
		intent.setClassName("com.calberio.launcher", "com.calberio.details.GameZTActivity");
		intent.putExtra("intent_key_map", topicId);
		intent.putExtra("argRecommend_Location", recommendLocation);
		intent.putExtra("argClickSource", clickSource);
		ctx.startActivity(intent);
	}
}
