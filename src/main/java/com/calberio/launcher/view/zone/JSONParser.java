/*
 * Turns three kinds of server JSON responses into entity objects: the zone home page's topic
 * banners, one topic with its games, and one game's details with its media. Each method reads the
 * root's "Result" array. The home page parser keeps every element, while the topic and game
 * parsers read only the first one. Through the opt accessors, missing string fields become empty
 * strings and missing numbers become 0. Text that is not valid JSON throws JSONException from the
 * JSONObject constructor.
 */
package com.calberio.launcher.view.zone;

import com.calberio.launcher.entity.zone.GameInfo;
import com.calberio.launcher.entity.zone.GameMediaInfo;
import com.calberio.launcher.entity.zone.TopicBannerInfo;
import com.calberio.launcher.entity.zone.TopicContentInfo;
import com.calberio.launcher.entity.zone.TopicGameList;
import com.calberio.launcher.entity.zone.ZonePageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json数据的类
 */
public class JSONParser {

	/**
	 * 解析首页JSON数据
	 * 
	 * @throws JSONException
	 */
	public static ZonePageInfo getHomePageInfo(String json)
			throws JSONException {
		ZonePageInfo mZonePageInfo = new ZonePageInfo();
		List<TopicBannerInfo> topicBannerInfos = new ArrayList<TopicBannerInfo>();
		JSONObject obj_root = new JSONObject(json);
		mZonePageInfo.setStatus(obj_root.optInt("Status"));
		// optJSONArray returns null when "Result" is missing or is not an array, so the length
		// call then throws NullPointerException rather than JSONException.
		JSONArray array_result = obj_root.optJSONArray("Result");
		// Each element becomes one TopicBannerInfo with its two poster URLs and id, kept in server
		// order; an empty array gives an empty list.
		for (int i = 0; i < array_result.length(); i++) {
			JSONObject obj_result = array_result.optJSONObject(i);
			TopicBannerInfo topicBannerInfo = new TopicBannerInfo();
			topicBannerInfo.setTopicBannerOneUrl(obj_result
					.optString("posters1"));
			topicBannerInfo.setTopicBannerTwoUrl(obj_result
					.optString("posters2"));
			topicBannerInfo.setTopicId(obj_result.optString("id"));

			topicBannerInfos.add(topicBannerInfo);

		}
		mZonePageInfo.setTopicBannerInfos(topicBannerInfos);

		return mZonePageInfo;
	}

	/**
	 * 解析专题JSON数据
	 * 
	 * @throws JSONException
	 */
	public static TopicContentInfo getTopicContentInfo(String json)
			throws JSONException {
		TopicContentInfo topicContentInfo = new TopicContentInfo();
		List<TopicGameList> topicGameLists = new ArrayList<TopicGameList>();
		JSONObject obj_root = new JSONObject(json);
		// Status is stored as a string here, unlike the int read for the home page.
		topicContentInfo.setStatus(obj_root.optString("Status"));
		JSONArray array_result = obj_root.optJSONArray("Result");
		// Only the first result is read. An empty array makes optJSONObject return null, and the
		// next line then throws NullPointerException.
		JSONObject obj_result = array_result.optJSONObject(0);
		topicContentInfo.setBackgroundUrl(obj_result.optString("backurl"));
		topicContentInfo.setTopicName( obj_result.optString("name"));
		topicContentInfo.setTopicEnName( obj_result.optString("enname"));
		topicContentInfo.setTopicDesc(obj_result.optString("intro"));
		topicContentInfo.setTopicAge( obj_result.optString("age"));

		JSONArray array_game_list = obj_result.optJSONArray("apps");
		// Each entry under "apps" becomes a TopicGameList in array order; GameListItemView later
		// shows its name and icon URL.
		for (int i = 0; i < array_game_list.length(); i++) {
			TopicGameList topicGameList = new TopicGameList();

			JSONObject obj_game_list = array_game_list.optJSONObject(i);
			topicGameList.setGameId(obj_game_list.optString("id"));
			topicGameList.setGameName( obj_game_list.optString("appname"));
			topicGameList.setGameEnName( obj_game_list.optString("appenname"));
			topicGameList.setGameBannerUrl(obj_game_list.optString("appicon"));

			topicGameLists.add(topicGameList);
		}
		topicContentInfo.setTopicGameLists(topicGameLists);

		return topicContentInfo;
	}

	/**
	 * 解析游戏信息的json数据
	 * 
	 * @throws JSONException
	 */
	public static GameInfo getGameInfo(String json) throws JSONException {
		GameInfo gameInfo = new GameInfo();
		List<GameMediaInfo> gameMediaInfos = new ArrayList<GameMediaInfo>();
        
		JSONObject obj_root = new JSONObject(json);
		JSONArray array_result = obj_root.optJSONArray("Result");
		JSONObject obj_result = array_result.optJSONObject(0);

		gameInfo.setGameName(obj_result.optString("appname"));
		gameInfo.setGameAge(obj_result.optString("age"));
		gameInfo.setApkIconUrl(obj_result.optString("appicon"));
		gameInfo.setGameDesc(obj_result.optString("appintro"));
		gameInfo.setGamePublisher(obj_result.optString("publisher"));
		gameInfo.setGameCategory(obj_result.optString("cname"));
		gameInfo.setDownloadType(obj_result.optString("download"));
        //解析json中的details
		JSONArray array_detail = obj_result.optJSONArray("detail");
		// Version, size, package name and download URL come from the first "detail" entry only.
		JSONObject obj_detail = array_detail.optJSONObject(0);
		gameInfo.setGameVersion(obj_detail.optString("version"));
		gameInfo.setGameSize(obj_detail.optString("size"));
		gameInfo.setGamePackageName(obj_detail.optString("package"));
		gameInfo.setApkUrl(obj_detail.optString("urlpath"));
		//解析json中的图片视频信息
		JSONArray array_media = obj_result.optJSONArray("infos");
		for (int i = 0; i < array_media.length(); i++) {
			GameMediaInfo gameMediaInfo = new GameMediaInfo();

			JSONObject obj_media = array_media.optJSONObject(i);
			// sort and type default to 0 when absent. GameImageView uses sort as the tile position
			// and handles type 2 differently.
			gameMediaInfo.setSort(obj_media.optInt("sort"));
			gameMediaInfo.setType(obj_media.optInt("type"));
			gameMediaInfo.setBannerUrl(obj_media.optString("banner"));
			gameMediaInfo.setVideoUrl(obj_media.optString("video"));

			gameMediaInfos.add(gameMediaInfo);
		}

		gameInfo.setGameMediaInfos(gameMediaInfos);

		return gameInfo;
	}

}
