/*
 * Fetches one game's details from the market service and turns the JSON reply into a GameInfo.
 * fetchGameInfo reads channelId, argManufacturer and macid from preferences, each defaulting to
 * "". It embeds them, with the package name and the two int arguments, in a JSON string sent as
 * the dataList field of an action 24 post, then passes the reply to parseGameInfo. A null result
 * means there was no usable record, while bad JSON surfaces as JSONException.
 */
package com.calberio.details;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calberio.util.HttpPostClient;
import com.calberio.util.PreferenceUtil;

public class GameInfoParser {
	public static GameInfo fetchGameInfo(Context ctx, String packageName, int recommendLocation, int clickSource) throws JSONException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "24");
		String argChannelId = PreferenceUtil.getPreferenceOrDefault(ctx, "channelId", "");
		String argManufacturer = PreferenceUtil.getPreferenceOrDefault(ctx, "argManufacturer", "");
		String macid = PreferenceUtil.getPreferenceOrDefault(ctx, "macid", "");
		// Every value goes in as a JSON string, ints included. For example, package a.b with
		// location 3 and source 2 gives "argGamePackageName":"a.b", "argRecommend_Location":"3"
		// and "argClickSource":"2", plus the fixed argDeviceTag and argLajoinType of "2".
		String json = String
				.format(Locale.CHINA,
						"{\"argGamePackageName\":\"%s\",\"mac_id\":\"%s\",\"argRecommend_Location\":\"%s\",\"argClickSource\":\"%s\",\"argChannelId\":\"%s\",\"argManufacturer\":\"%s\",\"argDeviceTag\":\"2\",\"argLajoinType\":\"2\"}",
						packageName, macid, recommendLocation, clickSource, argChannelId, argManufacturer);
		params.put("dataList", json);
		String result = HttpPostClient.post("http://market.example/AppService/api.aspx", params);
		return parseGameInfo(result);
	}

	private static GameInfo parseGameInfo(String result) throws JSONException {
		Log.d("ddp", "---parseGameInfoJson---" + result);
		GameInfo gameInfo = null;
		// Returns null for a null or empty reply, a nonzero errorCode or an empty ListData; only
		// the first ListData entry is read.
		if (!"".equals(result) && result != null) {
			JSONObject json = new JSONObject(result);
			int errorCode = json.getInt("errorCode");
			if (errorCode == 0) {
				JSONArray array = (JSONArray) json.get("ListData");
				JSONObject para = null;
				if (array.length() > 0) {
					para = array.getJSONObject(0);
				}
				if (para == null) {
					return gameInfo;
				}
				// Each key is read with getString or getLong, so one missing key aborts with
				// JSONException instead of leaving a default. The video image URL comes from the
				// lowercase key videoimgurl.
				gameInfo = new GameInfo();
				gameInfo.setId(para.getString("id"));
				gameInfo.setPackageName(para.getString("packageName"));
				gameInfo.setClassName(para.getString("className"));
				gameInfo.setGameName(para.getString("gameName"));
				gameInfo.setSort(para.getString("sort"));
				gameInfo.setApkUrl(para.getString("apkUrl"));
				gameInfo.setIconUrl(para.getString("iconUrl"));
				gameInfo.setPermission(para.getString("permission"));
				gameInfo.setSize(para.getLong("size"));
				gameInfo.setDownloads(para.getLong("downloads"));
				gameInfo.setImagesUrl(para.getString("imagesUrl"));
				gameInfo.setVideoUrl(para.getString("videoUrl"));
				gameInfo.setRaidrs(para.getString("raidrs"));
				gameInfo.setVersionCode(para.getString("versionCode"));
				gameInfo.setSummary(para.getString("summary"));
				gameInfo.setUpgradeLog(para.getString("upgradeLog"));
				gameInfo.setScore(para.getString("score"));
				gameInfo.setVideoImgUrl(para.getString("videoimgurl"));
			}
		}
		return gameInfo;
	}

}
