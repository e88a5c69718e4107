/*
 * Runs on its own thread. It posts params to the game-list service and parses the JSON reply into
 * the activity's shared layoutTypes and cellInfos lists. It stores the entries in the application
 * and saves the raw reply on the device. It then sends message 10 to messageHandler so the UI
 * thread can use the lists. A failed request shows an error dialog on the UI thread, while a parse
 * failure is only logged.
 */
package com.calberio.launcher;

import android.os.Message;
import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calberio.util.DeviceUtil;
import com.calberio.util.HttpHelper;

class GameListLoader extends Thread {
	final CalberioLauncherMainActivity activity;
	private final Map params;

	GameListLoader(CalberioLauncherMainActivity activity, Map params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		String result = null;
		try {
			result = HttpHelper.post("http://market.example/service/api.aspx", params);
		} catch (Exception e1) {
			e1.printStackTrace();
			// String.valueOf gives the dialog the text "null" when the exception has no message.
			activity.runOnUiThread(() -> activity.showErrorDialog(String.valueOf(e1.getMessage())));
			return;
		}
		Log.d("ddp", "[requestGameList] result:" + result);

		if (result == null) {
			return;
		}
		// The lists are cleared only after a reply arrives, so a failed request keeps the earlier
		// lists. An exception during parsing leaves them partly filled, and no message is sent.
		activity.cellInfos.clear();
		activity.layoutTypes.clear();
		try {
			JSONObject json = new JSONObject(result);
			int errorCode = json.getInt("errorCode");

			// Any nonzero errorCode skips parsing and sends no message, which leaves both lists
			// empty.
			if (errorCode == 0) {
				JSONArray ListData = (JSONArray) json.get("ListData");

				int cnt = ListData.length();

				for (int i = 0; i < cnt; i++) {
					JSONObject obj = (JSONObject) ListData.get(i);
					Log.d("ddp", "---addGameInfo-111--" + i);
					// layoutTypes gets one entry per page, while cellInfos is flat across pages. For
					// example, pages of 3 and 2 games give cell indices 0 to 4.
					activity.layoutTypes.add(Integer.parseInt(obj.get("type")
							.toString()));

					String tempGames = obj.get("list").toString();
					JSONArray datas = new JSONArray(tempGames);
					int count = datas.length();
					for (int j = 0; j < count; j++) {
						JSONObject games = (JSONObject) datas.get(j);
						ImageTask item = new ImageTask();// 游戏条目
						item.setGameId(games.get("apkid").toString());// 游戏ID
						item.setPackageName(games.get("packageName").toString());// 包名
						item.setPath(games.get("imageUrl").toString());// 图片地址
						item.setLabel(games.get("Corder").toString());// 游戏序号
						item.setDetail(games.get("timeStamp").toString());// 更新时间戳
						item.setExtra(games.get("type").toString());// 游戏节目单类型
						Log.d("ddp", "---addGameInfo-222--" + j);
						activity.cellInfos.add(item);
					}
				}

				if (activity.cellInfos != null) {
					CalberioApplication.getInstance().setApps(activity.cellInfos);
					DeviceUtil.saveData(activity.context, result);
					// 10: game list ready
					Message message = activity.messageHandler.obtainMessage(
							10, null);
					activity.messageHandler.sendMessage(message);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d("ddp", ex.toString());
		}
	}
}
