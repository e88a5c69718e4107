/*
 * Shows a topic detail screen. A worker thread posts an HTTP request for the topic named by the
 * "topicId" extra and passes the parsed result to a main-thread Handler. The Handler fills the
 * name, age and description views, builds a horizontal row of GameListItemView items and starts a
 * second thread that loads the background image. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, updates the "n of total" progress text, the clock and the connection
 * icon, and opens GameInfoActivity for a chosen game id. Bitmaps gathered from item callbacks and
 * the background are recycled in onDestroy.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.entity.zone.TopicContentInfo;
import com.calberio.launcher.entity.zone.TopicGameList;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.GameImageCallback;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.view.zone.GameListItemView;
import com.calberio.launcher.view.zone.JSONParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicInfoActivity extends BaseActivity implements View.OnFocusChangeListener {
	/**
	 * Message codes for the handler: 0 carries a parsed TopicContentInfo, and 1 carries the
	 * background Bitmap, which may be null.
	 */
	private static final int HASTOPICINFOJSON = 0;
	private static final int HASBACKGROUND = 1;
	private TextView tv_topic_name, tv_topic_age, tv_topic_desc, tv_title,
			timeTextView, tv_gamelist_progress;
	private String gameId, topicId;
	private ImageView iv_wifi, iv_connect;
	private List<TopicGameList> topicGameLists;
	private LinearLayout linearLayout;
	private HorizontalScrollView horizontalScrollView;
	private Bitmap bgBitmap;
	private List<GameListItemView> gameListItemViews;
	private LinearLayout topicInfoActivityLinearLayout;
	private ImageLoader imageLoader;
	private LinearLayout ll_topic_show;
	private RelativeLayout rl_loading;
	/**
	 * Filled by each item's GameImageCallback and keyed by the item's list index, so onDestroy can
	 * recycle every loaded item image.
	 */
	private HashMap<Integer, Bitmap> bitmapHashMap;

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views that the worker threads must not touch.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HASTOPICINFOJSON:
				topicContentInfo = (TopicContentInfo) msg.obj;
				if (topicContentInfo != null) {
					tv_topic_name.setText(topicContentInfo.getTopicName());
					tv_topic_age.setText(topicContentInfo.getTopicAge() + "+");
					tv_topic_desc.setText(topicContentInfo.getTopicDesc());
					// loadImageSync blocks, so the background is fetched on its own thread and
					// sent back as HASBACKGROUND, after the text and items are already shown.
					new Thread() {
						public void run() {
							Bitmap bitmap = imageLoader.loadImageSync(
									topicContentInfo.getBackgroundUrl(),
									MyApplication.getOptions());
							Message msg = Message.obtain();
							msg.what = HASBACKGROUND;
							msg.obj = bitmap;
							handler.sendMessage(msg);
						};
					}.start();
					topicGameLists = topicContentInfo.getTopicGameLists();
					LogUtil.log("专题游戏数量" + topicGameLists.size());
					for (int i = 0; i < topicGameLists.size(); i++) {
						GameListItemView gameListItemView = new GameListItemView(
								TopicInfoActivity.this, topicGameLists.get(i),
								i, new GameImageCallback() {
									@Override
									public void onBitmapLoaded(Bitmap bitmap,
											int position) {
										bitmapHashMap.put(position, bitmap);
									}
								});
						LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Only the first item gets a 40-pixel left margin and the initial focus,
						// so the row starts inset and the remote control begins on the first game.
						if (i == 0) {
							LP.setMargins(40, 0, 0, 0);
							gameListItemView.requestFocus();
						}
						gameListItemViews.add(gameListItemView);
						linearLayout.addView(gameListItemView, LP);
					}

					// A non-focusable spacer 40 pixels wide is added after the last item, matching
					// the first item's left margin, and focus can never land on it.
					TextView tv = new TextView(TopicInfoActivity.this);
					tv.setFocusable(false);
					LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
							40, LinearLayout.LayoutParams.WRAP_CONTENT);
					linearLayout.addView(tv, LP);
					// The counter starts at zero. For example, a topic with 5 games shows "0 of 5"
					// until a "COM.ACTION.UNDATEGAMEINDEX" broadcast reports a position.
					tv_gamelist_progress.setText("0" + " of "
							+ topicGameLists.size());
					// The loading panel is hidden only when content arrived. On a null result it
					// stays visible.
					ll_topic_show.setVisibility(View.VISIBLE);
					rl_loading.setVisibility(View.GONE);

				}
				break;
			case HASBACKGROUND:
				bgBitmap = (Bitmap) msg.obj;
				// A null bitmap means the load failed, so the same bg_all resource used in
				// initView stays as the background.
				if (bgBitmap == null) {
					topicInfoActivityLinearLayout.setBackground(new BitmapDrawable(
							CommonUtils.readBitMap(TopicInfoActivity.this, R.drawable.bg_all)));
				} else {
					topicInfoActivityLinearLayout
							.setBackground(new BitmapDrawable(bgBitmap));
				}
				break;
			}
		};
	};
	// 专题详情
	private TopicContentInfo topicContentInfo;
	private MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Retry counter for getTopicContentInfo. initData reads it after the call to decide whether to
	 * show the failure toast.
	 */
	private int request = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_content_layout);
		Log.d("xgp", "专题页面oncreate");
		topicId = getIntent().getStringExtra("topicId");
		initView();
		initData();
		initReceiver();
		// The receiver is registered before "com.device.connect.flag" is sent, so a later
		// "com.device.connect.info" reply can reach it and set the connection icon.
		MyApplication.getApp().isConnectedImage(iv_wifi);
		Intent mIntent = new Intent("com.device.connect.flag");
		sendBroadcast(mIntent);
		CommonUtils.isConnectedImage(TopicInfoActivity.this,iv_wifi);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		// The receiver is unregistered before the bitmaps are recycled, so no broadcast can update
		// views while images are being freed.
		unregisterReceiver(myBroadcastReceiver);
		Log.d("xgp", "专题页面ondestroy");
		if (bgBitmap != null) {
			bgBitmap.recycle();
		}
		if (bitmapHashMap.size() > 0) {
			// Keys are looked up as 0 through size()-1 because the callbacks store images under
			// their item index.
			for (int i = 0; i < bitmapHashMap.size(); i++) {
				if (bitmapHashMap.get(i) != null) {
					bitmapHashMap.get(i).recycle();
				}
			}
		} else {
			LogUtil.log("bitmapHashMap==空");
		}
		super.onDestroy();
	}

	/**
	 * The field handler does all message work, so this base-class hook does nothing.
	 */
	@Override
	protected void handleMsg(Message msg) {

	}

	/**
	 * One receiver covers all six actions. onReceive tells them apart by comparing the action
	 * string.
	 */
	protected void initReceiver() {
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.ACTION.UNDATEGAMEINDEX");
		filter.addAction("COM.ACTION.STARTGAMEINFOACTIVITY");
		filter.addAction("COM.ACTION.UPDATETIME");
		filter.addAction("com.device.loss.connect");
		filter.addAction("com.device.connect");
		filter.addAction("com.device.connect.info");

		registerReceiver(myBroadcastReceiver, filter);
	}

	@Override
	protected void initView() {
		bitmapHashMap = new HashMap<Integer, Bitmap>();
		tv_gamelist_progress = (TextView) findViewById(R.id.tv_gamelist_progress);
		ll_topic_show = (LinearLayout) findViewById(R.id.ll_topic_show);
		rl_loading = (RelativeLayout) findViewById(R.id.topic_loading);
		linearLayout = (LinearLayout) findViewById(R.id.ll_topic_content);
		// Returning false passes every key event on to the normal focus and scroll handling.
		linearLayout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		topicInfoActivityLinearLayout = (LinearLayout) findViewById(R.id.ll_topicinfoactivity);
		// The default background shows while the topic data and its background image are loading.
		topicInfoActivityLinearLayout.setBackground(new BitmapDrawable(
				CommonUtils.readBitMap(this, R.drawable.bg_all)));
		tv_topic_name = (TextView) findViewById(R.id.tv_topic_content_topicname);
		tv_topic_age = (TextView) findViewById(R.id.tv_topic_age);
		tv_topic_desc = (TextView) findViewById(R.id.tv_intro);
		tv_title = (TextView) findViewById(R.id.tv_next_back);
		tv_title.setText(R.string.zone_info);
		iv_connect=(ImageView)findViewById(R.id.iv_next_connect);
		imageLoader = ImageLoader.getInstance();
		timeTextView = (TextView) findViewById(R.id.tv_next_time);
		iv_wifi = (ImageView) findViewById(R.id.iv_next_wifi);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.gamelisthorizontalscrollview);
		gameListItemViews = new ArrayList<GameListItemView>();
	}

	/**
	 * One attempt chain runs on a worker thread, because the HTTP call blocks. A null result with
	 * the counter at 3, or any exception, ends in the same toast on the UI thread.
	 */
	protected void initData() {
		new Thread() {
			public void run() {
				try {
					TopicContentInfo topicContentInfo = getTopicContentInfo();
					if (topicContentInfo != null) {
						Message msg = Message.obtain();
						msg.what = HASTOPICINFOJSON;
						msg.obj = topicContentInfo;
						handler.sendMessage(msg);
					} else {
						Log.d("xgp", "topicContentInfo为空");
						// The counter reaches 3 only when every retry came back empty. A
						// successful parse resets it to 0, so no toast is shown then.
						if(request>=3){
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(TopicInfoActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(TopicInfoActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
						}
					});
				}
			};

		}.start();
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// "_position" defaults to 0. For example, position 3 in a 10-game topic shows "3 of
			// 10". The check skips updates that arrive before the data has loaded.
			if (intent.getAction().equals("COM.ACTION.UNDATEGAMEINDEX")) {
				int i = intent.getIntExtra("_position", 0);

				if (topicGameLists != null) {
					tv_gamelist_progress.setText(i + " of "
							+ topicGameLists.size());
				}
			}
			if (intent.getAction().equals("COM.ACTION.STARTGAMEINFOACTIVITY")) {
				System.gc();
				gameId = intent.getStringExtra("gameid");
				// Integer.parseInt throws NumberFormatException when the "gameid" extra is missing
				// or not numeric.
				int mGameId = Integer.parseInt(gameId);
				Intent mIntent = new Intent(TopicInfoActivity.this,
						GameInfoActivity.class);
				mIntent.putExtra("_gameId", mGameId);
				startActivity(mIntent);
			}
			if (intent.getAction().equals("COM.ACTION.UPDATETIME")) {
				CommonUtils.updateTime(timeTextView);
			}
			if (intent.getAction().equals("com.device.connect")) {
				iv_connect.setImageResource(R.drawable.connect_icon);
			}
			if (intent.getAction().equals("com.device.loss.connect")) {
				iv_connect.setImageResource(R.drawable.ununited_icon);
			}
			if (intent.getAction().equals("com.device.connect.info")) {
				// A missing "flag" extra reads as false, which shows the disconnected icon.
				boolean flag=intent.getBooleanExtra("flag", false);
				if(flag){
					iv_connect.setImageResource(R.drawable.connect_icon);
				}else{
					iv_connect.setImageResource(R.drawable.ununited_icon);
				}
			}
		}

	}


	/**
	 * On focus gain the counter resets and all items become unfocusable. On focus loss the first
	 * item briefly gets touch-mode focusability so requestFocus succeeds even in touch mode, then
	 * every item becomes focusable again.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (topicGameLists != null && topicGameLists.size() > 0) {
				tv_gamelist_progress.setText("0 of " + topicGameLists.size());
			}
			if (gameListItemViews != null && gameListItemViews.size() > 0) {
				for (int i = 0; i < gameListItemViews.size(); i++) {
					gameListItemViews.get(i).setFocusable(false);

				}
			}
		} else {
			if (gameListItemViews != null && gameListItemViews.size() > 0) {
				gameListItemViews.get(0).setFocusableInTouchMode(true);
				gameListItemViews.get(0).setFocusable(true);
				gameListItemViews.get(0).requestFocus();
				gameListItemViews.get(0).setFocusableInTouchMode(false);
				for (int i = 0; i < gameListItemViews.size(); i++) {
					gameListItemViews.get(i).setFocusable(true);

				}
			}
		}
	}

	/**
	 * Posts "responseType=7&id=<topicId>" to the shared app URL and parses the reply. A null or
	 * empty reply triggers a recursive retry.
	 */
	private TopicContentInfo getTopicContentInfo() throws Exception {
		TopicContentInfo topicContentInfo = null;
		String params = "responseType=7&id=" + topicId;
		String json = HttpUtils
				.myHttpPost(MyApplication.getHttpUrl(), params);
		Log.d("xgp", "专题详情页面JSON是" + json);
		// retry up to three times on an empty response
		if((json==null&&request<3)||(json!=null&&json.equals("")&&request<3)){
			request++;
			topicContentInfo = getTopicContentInfo();
		}else if(json!=null&&!json.equals("")){
			// Only a non-empty reply is parsed. Resetting the counter means a later call gets a
			// fresh set of retries.
			topicContentInfo = JSONParser.getTopicContentInfo(json);
			request = 0;
		}

		return topicContentInfo;
	}
}
