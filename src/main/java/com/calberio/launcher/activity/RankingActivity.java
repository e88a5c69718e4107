/*
 * Shows three ranking columns (download, hot and new), all parsed from one JSON response fetched
 * once in onCreate. The request thread parses the response three ways into fields, then posts an
 * empty message for each list that is non-null. For each message, handleMsg reads the matching
 * field and adds a 500 x 840 RankingView to fl_ranking. An exception during the request or parsing
 * shows a toast instead of building columns. As on the collection screen, a receiver registered in
 * onCreate and removed in onDestroy updates the connection icon and clock.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renmevex.autofitviews.FrameLayout;
import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.LinearLayout;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.entity.RankingInfo;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.JsonParseUtil;
import com.calberio.launcher.view.RankingView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RankingActivity extends BaseActivity {
	
	private TextView tv_back;
	private FrameLayout fl_ranking;
	private TextView tv_time;
	private ImageView iv_connect,iv_wifi;
	private MyBroadcastReceiver mBroadcastReceiver;
	private RelativeLayout rl_loading;
	private LinearLayout ll_ranking;

	/**
	 * These codes carry no payload; handleMsg reads the list from the matching field, so each
	 * field must be assigned before its message is sent.
	 */
	private static final int HASDOWNLOADLIST = 0;
	private static final int HASNEWLIST = 1;
	private static final int HASHOTLIST = 2;
	/**
	 * Written on the request thread and read in handleMsg; each stays null if the response was
	 * null or its parse returned null, and then its column is not built.
	 */
	private List<RankingInfo> downloadRankingInfos;
	private List<RankingInfo> newRankingInfos;
	private List<RankingInfo> hotRankingInfos;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HASDOWNLOADLIST:
			RankingView rankingView1 = new RankingView(this, downloadRankingInfos, R.drawable.cloud_download_icon,R.string.ranking_download);
			android.widget.FrameLayout.LayoutParams rankingViewLP1 = new android.widget.FrameLayout.LayoutParams(500, 840);
			// Only the download column takes the initial focus, reveals fl_ranking and hides the
			// loading panel. The other two only add their view.
			rankingView1.firstViewHasFocus();
			// Columns are 500 wide at left 100, 700 and 1300, leaving 100 between them: download
			// on the left, hot in the middle, new on the right.
			rankingViewLP1.setMargins(100, 70, 0, 0);
			rankingView1.setLayoutParams(rankingViewLP1);
			fl_ranking.addView(rankingView1);
			fl_ranking.setVisibility(View.VISIBLE);
			rl_loading.setVisibility(View.GONE);

			break;
		case HASNEWLIST:
			RankingView rankingView3 = new RankingView(this, newRankingInfos, R.drawable.new_icon,R.string.ranking_new);
			android.widget.FrameLayout.LayoutParams rankingViewLP3 = new android.widget.FrameLayout.LayoutParams(500, 840);
			rankingViewLP3.setMargins(1300, 70, 0, 0);
			rankingView3.setLayoutParams(rankingViewLP3);
			fl_ranking.addView(rankingView3);
			
			break;
		case HASHOTLIST:
			RankingView rankingView2 = new RankingView(this, hotRankingInfos, R.drawable.hot_icon,R.string.ranking_hot);
			android.widget.FrameLayout.LayoutParams rankingViewLP2 = new android.widget.FrameLayout.LayoutParams(500, 840);
			rankingViewLP2.setMargins(700, 70, 0, 0);
			rankingView2.setLayoutParams(rankingViewLP2);
			fl_ranking.addView(rankingView2);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		fl_ranking = (FrameLayout) findViewById(R.id.fl_ranking);
		tv_back = (TextView) findViewById(R.id.tv_next_back);
		tv_back.setText(R.string.ranking_list);
		tv_time = (TextView) findViewById(R.id.tv_next_time);
		iv_connect = (ImageView) findViewById(R.id.iv_next_connect);
		iv_wifi = (ImageView) findViewById(R.id.iv_next_wifi);
		rl_loading = (RelativeLayout) findViewById(R.id.loading);
		ll_ranking = (LinearLayout) findViewById(R.id.ll_ranking);
		ll_ranking.setBackground(new BitmapDrawable(CommonUtils.readBitMap(this, R.drawable.bg_all)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ranking);
		
		initView();
		// Unlike on the collection screen, data is fetched only here and not on each resume, so
		// the columns are built once per activity instance.
		setData();
		initReceiver();
		Intent intent = new Intent("com.device.connect.flag");
		// Asks for the current connection state once the receiver is registered.
		sendBroadcast(intent);
		CommonUtils.isConnectedImage(this, iv_wifi);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// umeng统计--------------------------------------------
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
		MobclickAgent.onResume(this);
		// --------------------------------------------------
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng统计--------------------------------------------
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
		// --------------------------------------------------
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration made through initReceiver in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private void initReceiver() {
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new MyBroadcastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.ACTION.UPDATETIME");
		filter.addAction("com.device.connect");
		filter.addAction("com.device.loss.connect");
		filter.addAction("com.device.connect.info");
		registerReceiver(mBroadcastReceiver,filter);
	}
	
	private void setData() {
		new Thread() {
			@Override
			public void run() {
				String responseType = "responseType=2";
				String json = null;
				try {
					json = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), responseType);
					// A null response skips parsing; the fields then stay null, no message is sent
					// and no column is built.
					if (json != null) {
						downloadRankingInfos = JsonParseUtil.getDownloadRankingList(json);
						newRankingInfos = JsonParseUtil.getNewRankingList(json);
						hotRankingInfos = JsonParseUtil.getHotRankingList(json);
					}
					
					// Three separate messages, so one column can be missing while the others still
					// appear; only the download message reveals fl_ranking.
					if (downloadRankingInfos != null) {
						mHandler.sendEmptyMessage(HASDOWNLOADLIST);
					}
					if (newRankingInfos != null) {
						mHandler.sendEmptyMessage(HASNEWLIST);
					}
					if (hotRankingInfos != null) {
						mHandler.sendEmptyMessage(HASHOTLIST);
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(RankingActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}
	
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is checked on its own; the info action's boolean flag counts as not
			// connected when absent.
			if (intent.getAction().equals("com.device.connect")) {
				iv_connect.setImageResource(R.drawable.connect_icon);
			}
			if (intent.getAction().equals("com.device.loss.connect")) {
				iv_connect.setImageResource(R.drawable.ununited_icon);
			}

			if (intent.getAction().equals("com.device.connect.info")) {
				boolean flag = intent.getBooleanExtra("flag", false);
				if (flag) {
					iv_connect.setImageResource(R.drawable.connect_icon);
				} else {
					iv_connect.setImageResource(R.drawable.ununited_icon);
				}
			}

			if (intent.getAction().equals("COM.ACTION.UPDATETIME")) {
				CommonUtils.updateTime(tv_time);
			}
		}
	}
}
