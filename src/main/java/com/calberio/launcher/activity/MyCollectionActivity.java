/*
 * Shows the user's collected games as a scrolling row of coloured tiles. Below it is an
 * everyone-plays row of game icons, headed by a fixed entry that opens RankingActivity. Each
 * onResume clears both rows and their view lists, shows the loading panel and starts two
 * background requests; their parsed lists come back as MYCOLLECTION and ALLPLAY messages, and
 * handleMsg builds the views from them. The two kinds of focus listener share iconViews,
 * colorLumpViews and mColorLumpView to decide which views are focusable, so that moving between
 * rows lands on one chosen entry. A broadcast receiver registered in onCreate and removed in
 * onDestroy keeps the connection icon and clock up to date.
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.LinearLayout;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.entity.ClassifyEntity;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.JsonParseUtil;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.view.ColorLumpView;
import com.calberio.launcher.view.IconView;
import com.calberio.launcher.view.NewFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

	/**
	 * Message codes posted by the two request threads in setData; handleMsg switches on them, and
	 * any other value is ignored.
	 */
	private static final int MYCOLLECTION = 0;
	private static final int ALLPLAY = 2;
	private RelativeLayout rl_no_collection;
	private NewFrameLayout nf_collection_game;
	private NewFrameLayout nf_collection_recommend;
	private LinearLayout ll_mycollection;
	private HorizontalScrollView hs_collection;
	private TextView tv_no_collection;
	private TextView tv_time, tv_name;
	private ImageView iv_connect, iv_wifi;
	private MyBroadcastReceiver mBroadcastReceiver;
	private RelativeLayout rl_loading;
	private RelativeLayout rl_collection_game;
	private RelativeLayout rl_collection_recommend;
	/**
	 * Seven tile background drawables, filled in initView and used in turn by tile index modulo 7,
	 * so the eighth tile (i = 7) reuses bgs[0].
	 */
	private int[] bgs = new int[7];
	/**
	 * Every view added to each row, kept so the focus listeners can switch focusability across a
	 * whole row; onResume clears them together with the rows.
	 */
	private List<IconView> iconViews;
	private List<ColorLumpView> colorLumpViews;
	/**
	 * The collection tile that last gained focus, or the first tile once built; the fixed entry's
	 * focus listener leaves only this tile focusable in its row, so moving back to that row
	 * returns to it.
	 */
	private ColorLumpView mColorLumpView;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case MYCOLLECTION:
			// A null or empty list builds nothing and shows the no-collection panel again (the
			// last game may just have been uncollected). The ALLPLAY message also switches panels.
			final List<ClassifyEntity> classifyEntities = (List<ClassifyEntity>) msg.obj;
			
			if (classifyEntities != null && classifyEntities.size() > 0) {
				hs_collection.setVisibility(View.VISIBLE);
				rl_no_collection.setVisibility(View.GONE);
				for (int i = 0; i < classifyEntities.size(); i++) {
					ColorLumpView colorLumpView = new ColorLumpView(this,
							classifyEntities.get(i).getGameName(), classifyEntities
									.get(i).getIconPath());
					FrameLayout.LayoutParams colorLumpLP = new FrameLayout.LayoutParams(300, 300);
					CommonUtils.optimizeSliding(colorLumpView, hs_collection, MyApplication.getDisplayWidth());
					// The first tile gets the focus scale straight away and becomes the remembered
					// tile, so the row has a return point before any tile has been focused.
					if (i == 0 && rl_no_collection.getVisibility() == View.GONE) {
						LogUtil.log("设置收藏界面默认焦点");
						colorLumpView.setFocus(1.2f);
						mColorLumpView = colorLumpView;
					}
					// Tiles are 300 wide and step 370 apart, leaving 70 between them; with three
					// games the left margins are 100, 470 and 840, and only the last gets a right
					// margin of 70 so the scroll content ends 70 past it.
					if (i == classifyEntities.size() - 1) {
						colorLumpLP.setMargins(i * 370 + 100, 115, 70, 0);
					} else {
						colorLumpLP.setMargins(i * 370 + 100, 115, 0, 0);
					}
					// 为彩色色块设置颜色背景
					colorLumpView.setBackground(new BitmapDrawable(CommonUtils
							.readBitMap(MyCollectionActivity.this,
									bgs[i % bgs.length])));
					//设置颜色色块的宽高
					colorLumpView.setLayoutParams(colorLumpLP);
					// 为NewFrameLayout设置回调和给色块设置焦点动画回调
					colorLumpView.setShadowCallback(nf_collection_game);
					colorLumpView.setFocusScale(1.2f);
					colorLumpView.setScaleAnimationDuration(250);
					// 将色块控件添加到nf_collection_game上
					nf_collection_game.addView(colorLumpView);
					
					//添加彩色色块控件到集合里
					colorLumpViews.add(colorLumpView);
					
					// Copied into a final local so each listener opens the game of its own tile,
					// read from the list captured from this message.
					final int finalI = i;
					colorLumpView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyCollectionActivity.this,GameInfoActivity.class);
							intent.putExtra("_gameId", classifyEntities.get(finalI).getGameId());
							startActivity(intent);
						}
					});
					colorLumpView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// On focus this tile becomes the remembered one, every icon except the
							// fixed entry turns unfocusable and every tile turns focusable, so
							// focus moves freely along this row but enters the icon row only at
							// its fixed entry.
							if (hasFocus) {
								LogUtil.log("收藏游戏获取到焦点");
								mColorLumpView = colorLumpView;
								if (iconViews.size()>0) {
									for (int i = 0; i < iconViews.size(); i++) {
										iconViews.get(i).setFocusable(false);
									}
									iconViews.get(0).setFocusable(true);
								}
								if (colorLumpViews.size()>0) {
									for (int i = 0; i < colorLumpViews.size(); i++) {
										colorLumpViews.get(i).setFocusable(true);
									}
								}
							}
						}
					});
				}
				// The loading panel goes and both sections appear here only once tiles exist; the
				// empty branch leaves that to the ALLPLAY message.
				rl_loading.setVisibility(View.GONE);
				rl_collection_game.setVisibility(View.VISIBLE);
				rl_collection_recommend.setVisibility(View.VISIBLE);
			} else {
				hs_collection.setVisibility(View.GONE);
				rl_no_collection.setVisibility(View.VISIBLE);
			}
			break;
		case ALLPLAY:
			final List<ClassifyEntity> lists = (List<ClassifyEntity>) msg.obj;
			// One more pass than there are games: index 0 is the fixed entry and game i - 1 fills
			// slot i, so an empty list still builds the fixed entry.
			for (int i = 0; i < lists.size() + 1; i++) {

				IconView iconView;
				FrameLayout.LayoutParams iconViewLP;

				if (i == 0) {
					iconView = new IconView(MyCollectionActivity.this,
							"我的游戏", CommonUtils.readBitMap(MyCollectionActivity.this,
									R.drawable.ranking_icon_normal), CommonUtils
									.readBitMap(MyCollectionActivity.this,
											R.drawable.ranking_bg_normal));
					iconViewLP = new FrameLayout.LayoutParams(300, 230);
					iconView.setFocusable(true);
					iconView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Mirror of the tile listener: the whole icon row becomes focusable
							// and the tile row is cut down to the remembered tile; if no tile was
							// ever built it stays null and is only logged.
							if (hasFocus) {
								if (iconViews.size()>0) {
									for (int i = 0; i < iconViews.size(); i++) {
										iconViews.get(i).setFocusable(true);
									}
								}
								if (colorLumpViews.size()>0) {
									for (int i = 0; i < colorLumpViews.size(); i++) {
										colorLumpViews.get(i).setFocusable(false);
									}
									if (mColorLumpView != null) {
										mColorLumpView.setFocusable(true);
									} else {
										LogUtil.log("mColorLumpView==null");
									}
								}
							}
						}
					});
					iconView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									MyCollectionActivity.this,
									RankingActivity.class);
							MyCollectionActivity.this.startActivity(intent);
						}
					});
					
					//添加到集合里
					iconViews.add(iconView);
				} else {
					iconView = new IconView(MyCollectionActivity.this, lists
							.get(i - 1).getGameName(), lists.get(i - 1)
							.getIconPath());
					iconViewLP = new FrameLayout.LayoutParams(180, 230);
					
					//设置为默认不可获取焦点
					iconView.setFocusable(false);
					final int finalI = i;
					iconView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyCollectionActivity.this,GameInfoActivity.class);
							// finalI - 1 undoes the offset of the fixed entry at index 0.
							intent.putExtra("_gameId", lists.get(finalI - 1).getGameId());
							startActivity(intent);
						}
					});
					
					//添加到集合里
					iconViews.add(iconView);
				}

				// The fixed entry is 300 wide at left 100 (ending at 400); game icons are 180 wide
				// and step 230, starting at 450 for i = 1, then 690 for i = 2 and 920 for i = 3.
				if (i == 1) {
					iconViewLP.setMargins(450, 65, 0, 0);
				} else if (i == 0) {
					iconViewLP.setMargins(100, 65, 0, 0);
				} else {
					iconViewLP.setMargins(230 + i * 230, 65, 0, 0);
				}
				iconView.setLayoutParams(iconViewLP);
				iconView.setFocusScale(1.2f);
				iconView.setScaleAnimationDuration(250);
				iconView.setShadowCallback(nf_collection_recommend);
				nf_collection_recommend.addView(iconView);
			}
			// This reveals both sections even when the list is empty, so the page leaves the
			// loading state whenever the everyone-plays message arrives.
			rl_loading.setVisibility(View.GONE);
			rl_collection_game.setVisibility(View.VISIBLE);
			rl_collection_recommend.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		ll_mycollection = (LinearLayout) findViewById(R.id.ll_mycollection);
		ll_mycollection.setBackground(new BitmapDrawable(CommonUtils
				.readBitMap(this, R.drawable.bg_all)));
		tv_no_collection = (TextView) findViewById(R.id.tv_no_collection);
		nf_collection_game = (NewFrameLayout) findViewById(R.id.nf_collection_game);
		nf_collection_recommend = (NewFrameLayout) findViewById(R.id.nf_collection_recommend);
		hs_collection = (HorizontalScrollView) findViewById(R.id.hs_collection);
		rl_no_collection = (RelativeLayout) findViewById(R.id.rl_no_collection);
		tv_name = (TextView) findViewById(R.id.tv_next_back);
		rl_loading = (RelativeLayout) findViewById(R.id.loading);
		rl_collection_game = (RelativeLayout) findViewById(R.id.rl_collection_game);
		rl_collection_recommend = (RelativeLayout) findViewById(R.id.rl_collection_recommend);
		tv_name.setText(R.string.my_collection_game);
		tv_time = (TextView) findViewById(R.id.tv_next_time);
		iv_connect = (ImageView) findViewById(R.id.iv_next_connect);
		iv_wifi = (ImageView) findViewById(R.id.iv_next_wifi);
		// Created once here; onResume and the focus listeners call methods on these lists, and
		// onResume clears them rather than recreating them.
		iconViews = new ArrayList<IconView>();
		colorLumpViews = new ArrayList<ColorLumpView>();
		bgs[0] = R.drawable.bg1;
		bgs[1] = R.drawable.bg2;
		bgs[2] = R.drawable.bg3;
		bgs[3] = R.drawable.bg4;
		bgs[4] = R.drawable.bg5;
		bgs[5] = R.drawable.bg6;
		bgs[6] = R.drawable.bg7;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mycollection);

		initView();
		// The receiver is registered before the connection query goes out, so an answer on one of
		// its actions can already be received.
		initReceiver();
		// 查询当前连接状态
		Intent intent = new Intent(
				"com.device.connect.flag");
		sendBroadcast(intent);
		CommonUtils.isConnectedImage(this, iv_wifi);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume rebuilds both rows from fresh requests, so a change made on another screen
		// shows on return; old views and list entries are dropped first so the new ones are not
		// added beside them.
		rl_loading.setVisibility(View.VISIBLE);
		rl_collection_game.setVisibility(View.GONE);
		rl_collection_recommend.setVisibility(View.GONE);
		if (nf_collection_game != null) {
			nf_collection_game.removeAllViews();
		}
		if (nf_collection_recommend != null) {
			nf_collection_recommend.removeAllViews();
		}
		if (iconViews.size() > 0) {
			iconViews.clear();
		}
		if (colorLumpViews.size()>0) {
			colorLumpViews.clear();
		}

		setData();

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

	private void initReceiver() {
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new MyBroadcastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.ACTION.UPDATETIME");
		filter.addAction("com.device.connect");
		filter.addAction("com.device.loss.connect");
		filter.addAction("com.device.connect.info");
		registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * Two independent requests. Views are built only in handleMsg, from the posted messages. If a
	 * request or parse throws, a failed collection says so in a toast, and a failed everyone-plays
	 * row is built with its fixed entry alone.
	 */
	private void setData() {
		// 我的收藏
		new Thread() {
			@Override
			public void run() {
				try {
					// The collection request is keyed by the user's open id, and the whole list
					// arrives as one message.
					String responseType = "responseType=9&uid="
							+ MyApplication.getOpenId();
					String json = HttpUtils.myHttpPost(
							MyApplication.getHttpUrl(), responseType);
					LogUtil.log("收藏的JSON是" + json);
					LogUtil.log("发出去的数据是" + responseType);
					List<ClassifyEntity> lists = JsonParseUtil
							.getCollectionGame(json);
					Message msg = Message.obtain();
					msg.what = MYCOLLECTION;
					msg.obj = lists;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(MyCollectionActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();

		// 大家都在玩
		new Thread() {
			@Override
			public void run() {
				try {
					// The everyone-plays request carries no user parameter.
					String responseType = "responseType=14";
					String json = HttpUtils.myHttpPost(
							MyApplication.getHttpUrl(), responseType);
					LogUtil.log("大家都在玩的json是" + json);
					List<ClassifyEntity> lists = JsonParseUtil.getAllPlay(json);
					Message msg = Message.obtain();
					msg.what = ALLPLAY;
					msg.obj = lists;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// The row keeps its fixed entry, and the loading panel goes.
					mHandler.obtainMessage(ALLPLAY, new ArrayList<ClassifyEntity>()).sendToTarget();
				}
			}
		}.start();
	}


	@Override
	protected void onDestroy() {
		// Pairs with the registration made through initReceiver in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is checked on its own; connect and loss-of-connect set the icon
			// directly, while the info action carries a boolean flag that counts as not connected
			// when absent.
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
