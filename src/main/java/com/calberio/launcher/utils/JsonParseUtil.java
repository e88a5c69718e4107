/*
 * Converts JSON response strings into the app's entity objects using org.json. Each method parses
 * the whole string as one root object whose "Result" member holds the data. For the three ranking
 * lists, that member is an object of named arrays; for the rest, it is an array of records. The
 * methods share no state: each builds fresh objects and keeps the JSON array order. Malformed text
 * makes the JSONObject constructor throw JSONException, while absent fields mostly fall back to
 * optInt's 0 rather than failing.
 */
package com.calberio.launcher.utils;

import com.calberio.launcher.entity.ActivityInfo;
import com.calberio.launcher.entity.AppRecommendEntity;
import com.calberio.launcher.entity.ClassifyEntity;
import com.calberio.launcher.entity.RankingInfo;
import com.calberio.launcher.entity.RecommendEntity;
import com.calberio.launcher.entity.RootEntity;
import com.calberio.launcher.entity.WelcomeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {

	/**
	 * Reads Result.download and turns each element into a RankingInfo from its "id", "appicon" and
	 * "appname". If "Result" or "download" is absent, the opt call returns null, and the next
	 * dereference throws NullPointerException rather than JSONException.
	 */
	public static List<RankingInfo> getDownloadRankingList(String result)
			throws JSONException {
		List<RankingInfo> rankingInfos = new ArrayList<RankingInfo>();
		JSONObject obj_Root = new JSONObject(result);
		JSONObject obj_Result = obj_Root.optJSONObject("Result");
		JSONArray arr_download = obj_Result.optJSONArray("download");
		for (int i = 0; i < arr_download.length(); i++) {
			RankingInfo rankingInfo = new RankingInfo();
			rankingInfo.setGameId(arr_download.optJSONObject(i).optInt("id"));
			rankingInfo.setImagePath(arr_download.optJSONObject(i).optString(
					"appicon"));
			rankingInfo.setGameName(arr_download.optJSONObject(i).optString(
					"appname"));
			rankingInfos.add(rankingInfo);
		}
		return rankingInfos;
	}

	/**
	 * Same mapping as getDownloadRankingList, but reads the "new" array instead.
	 */
	public static List<RankingInfo> getNewRankingList(String result)
			throws JSONException {
		List<RankingInfo> rankingInfos = new ArrayList<RankingInfo>();
		JSONObject obj_Root = new JSONObject(result);
		JSONObject obj_Result = obj_Root.optJSONObject("Result");
		JSONArray arr_new = obj_Result.optJSONArray("new");
		for (int i = 0; i < arr_new.length(); i++) {
			RankingInfo rankingInfo = new RankingInfo();
			rankingInfo.setGameId(arr_new.optJSONObject(i).optInt("id"));
			rankingInfo.setImagePath(arr_new.optJSONObject(i).optString(
					"appicon"));
			rankingInfo.setGameName(arr_new.optJSONObject(i).optString(
					"appname"));
			rankingInfos.add(rankingInfo);
		}
		return rankingInfos;
	}

	/**
	 * Same mapping again, this time over the "hot" array.
	 */
	public static List<RankingInfo> getHotRankingList(String result)
			throws JSONException {
		List<RankingInfo> rankingInfos = new ArrayList<RankingInfo>();
		JSONObject obj_Root = new JSONObject(result);
		JSONObject obj_Result = obj_Root.optJSONObject("Result");
		JSONArray arr_hot = obj_Result.optJSONArray("hot");
		for (int i = 0; i < arr_hot.length(); i++) {
			RankingInfo rankingInfo = new RankingInfo();
			rankingInfo.setGameId(arr_hot.optJSONObject(i).optInt("id"));
			rankingInfo.setImagePath(arr_hot.optJSONObject(i).optString(
					"appicon"));
			rankingInfo.setGameName(arr_hot.optJSONObject(i).optString(
					"appname"));
			// LogUtil.log writes at debug level with no isDebug check, so these two lines log for
			// every hot entry.
			LogUtil.log("appicon==" + rankingInfo.getImagePath());
			LogUtil.log("name==" + rankingInfo.getGameName());
			rankingInfos.add(rankingInfo);
		}
		return rankingInfos;
	}

	/**
	 * Parses a two-level layout. Each Result element is a group with a "style_id" and an "info"
	 * array, and each info element becomes an AppRecommendEntity. For example, Result [{style_id:
	 * 3, info: [{type: 1, name_id: 42, pic: "a.png"}]}] gives one RecommendEntity of type 3
	 * holding one entity with id 42.
	 */
	public static RootEntity getRootEntity(String result) throws JSONException {
		RootEntity rootEntity = new RootEntity();
		List<RecommendEntity> recommendEntities = new ArrayList<RecommendEntity>();
		JSONArray array_recommend = new JSONObject(result).optJSONArray("Result");
		for (int i = 0; i < array_recommend.length(); i++) {
			RecommendEntity recommendEntity = new RecommendEntity();
			JSONObject obj_recommend = array_recommend.optJSONObject(i);
			recommendEntity.setType(obj_recommend.optInt("style_id"));
			List<AppRecommendEntity> appRecommendEntities = new ArrayList<AppRecommendEntity>();
			JSONArray array_app = obj_recommend.optJSONArray("info");
			for (int j = 0; j < array_app.length(); j++) {
				AppRecommendEntity appRecommendEntity = new AppRecommendEntity();
				JSONObject obj_app = array_app.optJSONObject(j);
				appRecommendEntity.setType(obj_app.optInt("type"));
				// The entity id comes from "name_id", not from "id" as in the other parsers.
				appRecommendEntity.setId(obj_app.optInt("name_id"));
				appRecommendEntity.setImagePath(obj_app.optString("pic"));
				appRecommendEntities.add(appRecommendEntity);
			}
			recommendEntity.setLists(appRecommendEntities);
			recommendEntities.add(recommendEntity);
		}
		rootEntity.setLists(recommendEntities);
		return rootEntity;
	}

	/**
	 * Maps the "name", "pic" and "game_id" of each Result record to an ActivityInfo.
	 */
	public static List<ActivityInfo> getActivityInfo(String result)
			throws JSONException {
		List<ActivityInfo> activityInfos = new ArrayList<ActivityInfo>();
		JSONArray array_result = new JSONObject(result).optJSONArray("Result");
		for (int i = 0; i < array_result.length(); i++) {
			ActivityInfo activityInfo = new ActivityInfo();
			JSONObject obj_result = array_result.optJSONObject(i);
			activityInfo.setActivityDesc(obj_result.optString("name"));
			activityInfo.setActivityBGPath(obj_result.optString("pic"));
			activityInfo.setGameId(obj_result.optInt("game_id"));
			activityInfos.add(activityInfo);
		}
		return activityInfos;
	}

	// 分类接口
	public static List<ClassifyEntity> getClassifyEntity(String result)
			throws JSONException {
		// Each record supplies id, appname, appicon and package; optInt turns a missing id into 0.
		List<ClassifyEntity> classifyEntities = new ArrayList<ClassifyEntity>();
		JSONArray array_result = new JSONObject(result).optJSONArray("Result");
		for (int i = 0; i < array_result.length(); i++) {
			ClassifyEntity classifyEntity = new ClassifyEntity();
			JSONObject obj_result = array_result.optJSONObject(i);
			classifyEntity.setGameId(obj_result.optInt("id"));
			classifyEntity.setGameName(obj_result.optString("appname"));
			classifyEntity.setIconPath(obj_result.optString("appicon"));
			classifyEntity.setPackageName(obj_result.optString("package"));
			classifyEntities.add(classifyEntity);
		}
		return classifyEntities;
	}

	public static List<ClassifyEntity> getAllPlay(String result)
			throws JSONException {
		List<ClassifyEntity> classifyEntities = new ArrayList<ClassifyEntity>();
		JSONArray array_result = new JSONObject(result).optJSONArray("Result");
		for (int i = 0; i < array_result.length(); i++) {
			ClassifyEntity classifyEntity = new ClassifyEntity();
			JSONObject obj_result = array_result.optJSONObject(i);
			// Here the id goes through Integer.parseInt, so "57" becomes 57. A non-numeric or
			// missing value throws NumberFormatException, which callers that catch only
			// JSONException will not catch.
			String id = obj_result.optString("id");
			classifyEntity.setGameId(Integer.parseInt(id));
			classifyEntity.setGameName(obj_result.optString("appname"));
			classifyEntity.setIconPath(obj_result.optString("appicon"));
			classifyEntity.setPackageName(obj_result.optString("package"));
			classifyEntities.add(classifyEntity);
		}
		return classifyEntities;
	}

	/**
	 * Returns only the "url" of the first Result element and ignores any further elements.
	 */
	public static String getQrcodePath(String result) throws JSONException {
		JSONObject obj_root = new JSONObject(result);
		JSONArray obj_result = obj_root.optJSONArray("Result");
		String path = obj_result.optJSONObject(0).optString("url");
		return path;
	}

	/**
	 * Uses only the first element of each record's "apps" array, and getJSONObject(0) throws
	 * JSONException when that array is empty. Unlike the other ClassifyEntity parsers, this one
	 * does not set the package name.
	 */
	public static List<ClassifyEntity> getCollectionGame(String result)
			throws JSONException {
		List<ClassifyEntity> lists = new ArrayList<ClassifyEntity>();
		JSONArray array_result = new JSONObject(result).optJSONArray("Result");
		for (int i = 0; i < array_result.length(); i++) {
			JSONObject obj_result = array_result.optJSONObject(i);
			JSONArray array_apps = obj_result.optJSONArray("apps");
			JSONObject obj_apps = array_apps.getJSONObject(0);
			ClassifyEntity classifyEntity = new ClassifyEntity();
			classifyEntity.setGameId(obj_apps.optInt("id"));
			classifyEntity.setIconPath(obj_apps.optString("appicon"));
			classifyEntity.setGameName(obj_apps.optString("appname"));
			lists.add(classifyEntity);
		}
		return lists;
	}

	/**
	 * Reads only the first Result element; an empty array makes getJSONObject(0) throw
	 * JSONException.
	 */
	public static WelcomeInfo getWelcomeInfo(String result)
			throws JSONException {
		WelcomeInfo welcomeInfo = new WelcomeInfo();
		JSONArray obj_result = new JSONObject(result).optJSONArray("Result");
		JSONObject welcomeObj = obj_result.getJSONObject(0);
		String url = welcomeObj.optString("picurl");
		String date = welcomeObj.optString("create_time");
		// "istan" is copied as an int flag, and optInt gives 0 when it is absent.
		int isadvertising = welcomeObj.optInt("istan");
		welcomeInfo.setImageUrl(url);
		welcomeInfo.setDate(date);
		welcomeInfo.setIsAdvertising(isadvertising);
		return welcomeInfo;
	}

}
