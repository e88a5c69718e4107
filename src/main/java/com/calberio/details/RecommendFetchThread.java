/*
 * Worker thread that posts the given parameters to the market service and turns each ListData
 * entry into a RecommendGame appended to the activity's gameItems. It then sends message 1 so that
 * GameZTHandler builds the page. Nothing is sent when the reply is null, errorCode is nonzero or
 * ListData is empty.
 */
package com.calberio.details;

import android.os.Message;
import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calberio.util.HttpHelper;

class RecommendFetchThread extends Thread {
	final GameZTActivity activity;
	private final Map params;

	RecommendFetchThread(final GameZTActivity act, final Map argParams) {
		this.activity = act;
		this.params = argParams;
	}

	@Override
	public void run() {
		try {
			final String content = HttpHelper.post("http://market.example/AppService/api.aspx", params);
			if (content != null) {
				JSONObject json = new JSONObject(content);
				int nErrorCode = json.getInt("errorCode");
				JSONArray array = json.getJSONArray("ListData");
				if (nErrorCode == 0 && array.length() > 0) {
					int nGames = array.length();
					for (int i = 0; i < nGames; ++i) {
						JSONObject para = (JSONObject) array.get(i);
						RecommendGame game = new RecommendGame();
						game.setId(para.get("id").toString());
						game.setPackageName(para.get("packageName").toString());
						game.setIconUrl(para.get("iconUrl").toString());
						// Halves the score, so a server value of "8.6" is stored as 4.3.
						game.setScore((Float.parseFloat(para.get("score").toString()) / 2f));
						game.setName(para.get("name").toString());
						game.setSpecialName(para.get("specialName").toString());
						Log.d("ddp", game.toString());
						activity.gameItems.add(game);
					}
					Message msg = activity.handler.obtainMessage(1, null);
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}

	};
	
}
