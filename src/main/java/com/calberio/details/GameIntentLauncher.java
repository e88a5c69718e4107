package com.calberio.details;

import android.content.Context;
import android.content.Intent;

public class GameIntentLauncher {
	public static void startGameDetail(Context ctx, String packageName, int recommendloc, int clckSrc) {
		Intent intent = new Intent();
		intent.setClassName("com.calberio.launcher", "com.calberio.details.GameDetalisActivity");
		intent.putExtra("intent_key_map", packageName);
		intent.putExtra("argRecommend_Location", recommendloc);
		intent.putExtra("argClickSource", clckSrc);
		ctx.startActivity(intent);
	}
	
	public static void startGameZT(Context ctx, String packageName, int recommendloc, int clckSrc) {
		Intent intent = new Intent();
		intent.setClassName("com.calberio.launcher", "com.calberio.details.GameZTActivity");
		intent.putExtra("intent_key_map", packageName);
		intent.putExtra("argRecommend_Location", recommendloc);
		intent.putExtra("argClickSource", clckSrc);
		ctx.startActivity(intent);
	}
}
