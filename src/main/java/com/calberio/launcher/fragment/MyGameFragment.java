/*
 * Builds a launcher page with two horizontal rows: tiles for the installed games the server
 * recognises, and a recommendation row that starts with a ranking tile. onResume resets the page
 * to its loading panel, empties both rows and calls setData. setData starts two background
 * threads, and each one posts a Message to mHandler, which builds the views on the handler's
 * looper. Focusability is switched between the rows so D-pad moves land on one chosen item per
 * row. A receiver resets that focus on a page-focus broadcast and reloads the page when a network
 * becomes active.
 */
package com.calberio.launcher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.renmevex.autofitviews.RelativeLayout;
import com.calberio.launcher.R;
import com.calberio.launcher.activity.GameInfoActivity;
import com.calberio.launcher.activity.RankingActivity;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseFragment;
import com.calberio.launcher.entity.AppInfo;
import com.calberio.launcher.entity.ClassifyEntity;
import com.calberio.launcher.entity.HomePageItemEntity;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.JsonParseUtil;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.utils.SystemUtils;
import com.calberio.launcher.view.ColorLumpView;
import com.calberio.launcher.view.IconView;
import com.calberio.launcher.view.NewFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏界面
 */
public class MyGameFragment extends BaseFragment {
	/**
	 * Containers for the game tiles and the recommendation icons; each also serves as the shadow
	 * callback for its own children.
	 */
	private NewFrameLayout ll_mygame, ll_mygame_recommend;
	private RelativeLayout rl_mygame, rl_mygame_recommend, rl_no_app,
			rl_loading;
	private HorizontalScrollView horizontalScrollView;
	private ColorLumpView mColorLumpView;

	/**
	 * JSON of the installed package names that were last sent to the server; only
	 * getClassifyEntity writes it.
	 */
	private String packageNamesJson;
	private List<ClassifyEntity> classifyEntities;
	/**
	 * Indexes follow build order: a game tile's index matches its server entry, and iconViews[0]
	 * is the ranking tile, followed by the recommendations in server order.
	 */
	private List<ColorLumpView> colorLumpViews;
	private List<IconView> iconViews;

	/**
	 * Message.what codes that mHandler switches on.
	 */
	private static final int HASRESULT = 0;
	private static final int NOAPP = 1;
	private static final int ALLPLAY = 2;

	/**
	 * Lets the receiver ignore the sticky connectivity broadcast that arrives right after
	 * registration, so that broadcast does not start a second load on top of onResume's.
	 */
	private boolean isFirst = true;
	private MyBroadcastReceiver mBroadcastReceiver;

	@Override
	protected void updateViews(ArrayList<HomePageItemEntity> data) {
		super.updateViews(data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle state) {
		View view = inflater.inflate(R.layout.fragment_mygame, group, false);
		initView(view);
		// The receiver registered here is unregistered in onDestroyView, so each created view has
		// exactly one registration.
		initReceive();
		return view;
	}

	/**
	 * 注册广播
	 */
	private void initReceive() {
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new MyBroadcastReceiver();
		}
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.calberio.MY_HAS_FOCUS");
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Each registration gets the sticky connectivity broadcast again as its first delivery.
		isFirst = true;
		getActivity().registerReceiver(mBroadcastReceiver, mFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back to the loading state with empty rows and lists before reloading; without the
		// clearing, every resume would add a second set of tiles and shift the list indexes.
		rl_loading.setVisibility(View.VISIBLE);
		rl_mygame.setVisibility(View.GONE);
		rl_mygame_recommend.setVisibility(View.GONE);
		if (ll_mygame != null) {
			ll_mygame.removeAllViews();
		}
		if (ll_mygame_recommend != null) {
			ll_mygame_recommend.removeAllViews();
		}
		if (colorLumpViews.size() > 0) {
			colorLumpViews.clear();
		}
		if (iconViews.size() > 0) {
			iconViews.clear();
		}
		setData();
	}

	@Override
	protected void initView(View view) {
		ll_mygame = (NewFrameLayout) view.findViewById(R.id.ll_mygame);
		ll_mygame_recommend = (NewFrameLayout) view
				.findViewById(R.id.ll_mygame_recommend);
		horizontalScrollView = (HorizontalScrollView) view
				.findViewById(R.id.hs_mygame);
		// Hands the scroll view to the application object so code outside this fragment can reach
		// it.
		MyApplication.setHorizontal_mygame(horizontalScrollView);
		rl_no_app = (RelativeLayout) view.findViewById(R.id.rl_no_app);
		rl_mygame_recommend = (RelativeLayout) view
				.findViewById(R.id.rl_mygame_recommend);
		rl_mygame = (RelativeLayout) view.findViewById(R.id.rl_mygame);
		rl_loading = (RelativeLayout) view.findViewById(R.id.loading);
		colorLumpViews = new ArrayList<ColorLumpView>();
		iconViews = new ArrayList<IconView>();
		// Seven tile backgrounds, cycled by position; tile i uses bgs[i % 7], so i = 7 wraps back
		// to bg1.
		bgs[0] = R.drawable.bg1;
		bgs[1] = R.drawable.bg2;
		bgs[2] = R.drawable.bg3;
		bgs[3] = R.drawable.bg4;
		bgs[4] = R.drawable.bg5;
		bgs[5] = R.drawable.bg6;
		bgs[6] = R.drawable.bg7;
	}

	/**
	 * Field initialisers run before any lifecycle call, so the array exists by the time initView
	 * fills it.
	 */
	private int[] bgs = new int[7];

	@Override
	protected void setData() {
		// The two requests run in parallel, so HASRESULT or NOAPP and ALLPLAY can arrive in either
		// order; every case calls setVisibility, so whichever arrives first hides the loading
		// panel.
		new Thread() {
			@Override
			public void run() {
				try {
					classifyEntities = getClassifyEntity();
					Message message = Message.obtain();
					// No game the server knows shows the no-games panel.
					message.what = classifyEntities == null || classifyEntities.isEmpty() ? NOAPP : HASRESULT;
					message.obj = classifyEntities;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					// Any failure while scanning or requesting also shows the no-games panel.
					mHandler.sendEmptyMessage(NOAPP);
					e.printStackTrace();
				}
			}
		}.start();

		new Thread() {
			@Override
			public void run() {
				try {
					// Recommendation request; if it fails the exception is only logged, and the
					// recommendation row stays empty.
					String str = "responseType=14";
					String json = HttpUtils.myHttpPost(
							MyApplication.getHttpUrl(), str);
					List<ClassifyEntity> list = JsonParseUtil
							.getAllPlay(json);

					Message message = Message.obtain();
					message.what = ALLPLAY;
					message.obj = list;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HASRESULT:
				horizontalScrollView.setVisibility(View.VISIBLE);
				rl_no_app.setVisibility(View.GONE);
				@SuppressWarnings("unchecked")
				final List<ClassifyEntity> classifyEntities = (List<ClassifyEntity>) msg.obj;
				if (classifyEntities != null) {
					for (int i = 0; i < classifyEntities.size(); i++) {
						// Entries without a name or icon are skipped, but i still counts them, so
						// their slot stays empty in the margin arithmetic.
						if (classifyEntities.get(i).getGameName() != null
								&& classifyEntities.get(i).getIconPath() != null
								&& MyApplication.getApp() != null) {
							final int finalI = i;
							final ColorLumpView colorLumpView = new ColorLumpView(
									MyApplication.getApp(), classifyEntities
											.get(i).getGameName(),
									classifyEntities.get(i).getIconPath());
							FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
									300, 300);
							CommonUtils.optimizeSliding(colorLumpView,
									horizontalScrollView,
									MyApplication.getDisplayWidth());
							// Left offset is 120 + i·370 for a 300-pixel tile: i = 0 → 120, i = 2
							// → 860. Only the last tile gets a 70-pixel right margin, so scrolling
							// to the end leaves padding.
							if (i == classifyEntities.size() - 1) {
								layoutParams.setMargins(i * 370 + 120, 70, 70,
										0);
							} else {
								layoutParams.setMargins(i * 370 + 120, 70, 0, 0);
							}
							
							colorLumpView.setBackground(new BitmapDrawable(CommonUtils.readBitMap(getActivity(),bgs[i%7])));
							colorLumpView.setLayoutParams(layoutParams);
							colorLumpView
									.setShadowCallback(ll_mygame);
							colorLumpView.setFocusScale(1.2f);
							colorLumpView.setScaleAnimationDuration(250L);

							ll_mygame.addView(colorLumpView);

							colorLumpViews.add(colorLumpView);
							// Only the first tile starts focusable, so focus entering the row
							// lands on it; it consumes DPAD_LEFT, so focus cannot move left out of
							// the row.
							if (i == 0) {
								colorLumpView.setFocusable(true);
								colorLumpView
										.setOnKeyListener(new View.OnKeyListener() {
											@Override
											public boolean onKey(View v,
													int keyCode, KeyEvent event) {
												if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
													return true;
												}
												return false;
											}
										});
								colorLumpView
										.setOnFocusChangeListener(new View.OnFocusChangeListener() {
											@Override
											public void onFocusChange(View v,
													boolean hasFocus) {
												if (hasFocus) {
													LogUtil.log("第一个我的游戏获取到焦点");
													// Once the first tile has focus, every game tile
													// becomes focusable for rightward moves, and only
													// the ranking tile stays focusable below, so a down
													// move lands on it.
													allHasFocus();
													if (iconViews.size() > 0) {
														for (int i = 0; i < iconViews
																.size(); i++) {
															iconViews
																	.get(i)
																	.setFocusable(
																			false);
														}
														LogUtil.log("设置排行榜有焦点");
														iconViews.get(0)
																.setFocusable(
																		true);
													}
													// Remembers the tile that had focus so the ranking
													// tile's listener can make it the only focusable
													// game tile, letting an up move return to it.
													mColorLumpView = colorLumpView;
													Intent intent2 = new Intent(
															"com.calberio.TITLE_MY_HAS_FOCUS");
													getActivity()
															.sendBroadcast(
																	intent2);
												}
											}
										});
							} else {
								colorLumpView.setFocusable(false);
								colorLumpView
										.setOnFocusChangeListener(new View.OnFocusChangeListener() {
											@Override
											public void onFocusChange(View v,
													boolean hasFocus) {
												if (hasFocus) {
													allHasFocus();
													if (iconViews.size() > 0) {
														for (int i = 0; i < iconViews
																.size(); i++) {
															iconViews
																	.get(i)
																	.setFocusable(
																			false);
														}
														iconViews.get(0)
																.setFocusable(
																		true);
														// Here the tile is remembered only when the
														// recommendation row has icons.
														mColorLumpView = colorLumpView;
													}
												}
											}
										});
							}
							colorLumpView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The tile does not launch anything itself; it
											// broadcasts the game-play action with the entry's
											// package name.
											LogUtil.log("启动的游戏包名是=="
													+ classifyEntities.get(
															finalI)
															.getPackageName());

											Intent intent = new Intent(
													"com.renmevex.game.play");
											intent.putExtra(
													"packageName",
													classifyEntities.get(finalI)
															.getPackageName());
											getActivity().sendBroadcast(intent);
										}
									});
						}
					}
				}
				setVisibility();
				break;
			case NOAPP:
				setVisibility();
				horizontalScrollView.setVisibility(View.GONE);
				rl_no_app.setVisibility(View.VISIBLE);
				break;
			case ALLPLAY:
				@SuppressWarnings("unchecked")
				final List<ClassifyEntity> all = (List<ClassifyEntity>) msg.obj;

				// Builds all.size() + 1 icons: i = 0 is the ranking tile and i ≥ 1 shows all.get(i
				// − 1). Three recommendations give four icons.
				if (all != null && all.size() > 0) {
					for (int i = 0; i < all.size() + 1; i++) {
						final IconView iconView;
						FrameLayout.LayoutParams lp;
						if (i == 0) {
							iconView = new IconView(MyApplication.getApp(),
									"我的游戏", CommonUtils.readBitMap(
											MyApplication.getApp(),
											R.drawable.ranking_icon_normal),
											CommonUtils.readBitMap(
													MyApplication.getApp(),
													R.drawable.ranking_bg_normal));
							// The ranking tile is 300 × 230; the recommendation icons below are
							// 180 × 230.
							lp = new FrameLayout.LayoutParams(300, 230);
							iconView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(), RankingActivity.class);
									getActivity().startActivity(intent);
								}
							});
							iconView.setOnKeyListener(new View.OnKeyListener() {
								@Override
								public boolean onKey(View v, int keyCode, KeyEvent event) {
									if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
										return true;
									}
									return false;
								}
							});
							// While the ranking tile has focus, every recommendation icon becomes
							// focusable for rightward moves. mColorLumpView, if set, is left as
							// the only focusable game tile, so an up move returns to the last
							// focused tile.
							iconView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									if (hasFocus) {
										if (iconViews.size() > 0) {
											for (int i = 0; i < iconViews.size(); i++) {
												iconViews.get(i).setFocusable(true);
											}
										}
										if (colorLumpViews.size() > 0) {
											for (int i = 0; i < colorLumpViews.size(); i++) {
												colorLumpViews.get(i).setFocusable(false);
											}
											if (mColorLumpView != null) {
												mColorLumpView.setFocusable(true);
											}
										}
										LogUtil.log("大家都在玩儿第一个发出广播");
										Intent intent2 = new Intent("com.calberio.TITLE_MY_HAS_FOCUS");
										getActivity().sendBroadcast(intent2);
									}
								}
							});
							iconView.setFocusable(true);
							iconViews.add(iconView);
						} else {
							iconView = new IconView(MyApplication.getApp(),
									all.get(i - 1).getGameName(), all.get(i - 1)
											.getIconPath());
							lp = new FrameLayout.LayoutParams(180, 230);
							final int finalI = i;
							iconView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(), GameInfoActivity.class);
									intent.putExtra(
											"_gameId",
											all.get(finalI - 1).getGameId());
									getActivity().startActivity(intent);
								}
							});
							iconView.setFocusable(false);
							iconViews.add(iconView);
						}
						// Left offsets: i = 0 → 120, i = 1 → 470, i ≥ 2 → 250 + i·230, so i = 2 →
						// 710 and i = 3 → 940.
						if (i == 1) {
							lp.setMargins(470, 65, 0, 0);
						} else if (i == 0) {
							lp.setMargins(120, 65, 0, 0);
						} else {
							lp.setMargins(250 + i * 230, 65, 0, 0);
						}

						iconView.setLayoutParams(lp);
						iconView.setFocusScale(1.2f);
						iconView.setScaleAnimationDuration(250L);
						iconView.setShadowCallback(ll_mygame_recommend);
						ll_mygame_recommend.addView(iconView);
					}
				}
				setVisibility();
				// Rebuilding the rows can leave the view scrolled sideways, so it goes back to the
				// start.
				horizontalScrollView.scrollTo(0, 0);
				break;
			}
		}
	};

	/**
	 * 获取游戏具体信息
	 */
	public List<ClassifyEntity> getClassifyEntity() throws Exception {
		// Lists installed apps (flag 0) so their package names can be matched against the server's
		// game list.
		List<AppInfo> apps = SystemUtils.scanInstallApp(
				MyApplication.getApp(), MyApplication.getApp()
						.getPackageManager(), 0);
		List<String> packageNames = new ArrayList<String>();
		for (int i = 0; i < apps.size(); i++) {
			packageNames.add(apps.get(i).getAppPackageName());
		}
		packageNamesJson = CommonUtils.packageNamesToJson(packageNames);
		String str;
		str = "responseType=18&package=" + packageNamesJson + "&channel="
				+ MyApplication.getBrand();
		
		LogUtil.log("我传给后台匹配的包名是" + str);
		String json = HttpUtils
				.myHttpPost(MyApplication.getHttpUrl(), str);
		LogUtil.log("我的游戏后台返回json" + json + request);
		List<ClassifyEntity> list = null;
		// A null or empty response retries by recursion while request < 3, so there are at most
		// four attempts. request is reset only after a non-empty reply; once it reaches 3, later
		// loads make one attempt each and return null on failure until a reply arrives.
		if ((json == null && request < 3) || (json != null && json.equals("") && request < 3)) {
			request++;
			list = getClassifyEntity();
		} else if (json != null && !json.equals("")) {
			list = JsonParseUtil.getClassifyEntity(json);
			request = 0;
		}
		return list;
	}

	/**
	 * 改变第一个控件的焦点
	 */
	private void oneHasFocus() {
		// Resets focus when the page is entered. With no games, only the ranking tile is
		// focusable; otherwise only the first game tile is focusable and no recommendation icon
		// is.
		if (rl_no_app != null) {
			LogUtil.log("没有我的游戏==" + (rl_no_app.getVisibility() == View.VISIBLE));
			if (rl_no_app.getVisibility() == View.VISIBLE) {// 没有我的游戏
				if (iconViews != null && iconViews.size() > 0) {
					for (int i = 0; i < iconViews.size(); i++) {
						if (i == 0) {
							iconViews.get(i).setFocusable(true);
						} else {
							iconViews.get(i).setFocusable(false);
						}
					}
				}
			} else {// 有我的游戏
				if (colorLumpViews != null && colorLumpViews.size() > 0) {
					for (int i = 0; i < colorLumpViews.size(); i++) {
						colorLumpViews.get(i).setFocusable(false);
					}
					LogUtil.log("设置第一个我的游戏里面有焦点");
					colorLumpViews.get(0).setFocusable(true);
				}
				if (iconViews != null && iconViews.size() > 0) {
					for (int i = 0; i < iconViews.size(); i++) {
						iconViews.get(i).setFocusable(false);
					}
				}
			}
		}
	}

	/**
	 * Makes every game tile focusable so right moves can walk the whole row.
	 */
	private void allHasFocus() {
		if (colorLumpViews.size() > 0) {
			LogUtil.log("设置所有的我的游戏有焦点");
			for (int i = 0; i < colorLumpViews.size(); i++) {
				colorLumpViews.get(i).setFocusable(true);
			}
		}

	}

	/**
	 * 网络错误的时候，请求三次
	 */
	private int request = 0;

	/**
	 * Shows both rows and hides the loading panel; every handler case ends up calling it.
	 */
	private void setVisibility() {
		rl_mygame.setVisibility(View.VISIBLE);
		rl_mygame_recommend.setVisibility(View.VISIBLE);
		rl_loading.setVisibility(View.GONE);
	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.calberio.MY_HAS_FOCUS")) {
				LogUtil.log("我的获取到焦点，广播收到");
				oneHasFocus();
			}
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取系统的连接服务
				NetworkInfo netInfo = mConnectivityManager
						.getActiveNetworkInfo();
				// Reloads only when a network is active. Losing the connection leaves the current
				// tiles in place, and a first delivery with no network only clears isFirst.
				if (netInfo != null) {
					// Any later network-up broadcast repeats onResume's reset and reload.
					if (!isFirst) {
						rl_loading.setVisibility(View.VISIBLE);
						rl_mygame.setVisibility(View.GONE);
						rl_mygame_recommend.setVisibility(View.GONE);
						if (ll_mygame != null) {
							ll_mygame.removeAllViews();
						}
						if (ll_mygame_recommend != null) {
							ll_mygame_recommend.removeAllViews();
						}
						if (colorLumpViews.size() > 0) {
							colorLumpViews.clear();
						}
						if (iconViews.size() > 0) {
							iconViews.clear();
						}
						setData();
					} else {
						isFirst = false;
					}
				} else {
					isFirst = false;
				}
			}
		}
	}

	@Override
	public void mSetData() {
		// Reloads without the row and list clearing that onResume performs first.
		setData();
	}

	@Override
	public void mDataRecycle() {
		// Removes the views only; colorLumpViews and iconViews keep their entries.
		if (ll_mygame != null && ll_mygame_recommend != null) {
			ll_mygame.removeAllViews();
			ll_mygame_recommend.removeAllViews();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration made in onCreateView; the receiver is not unregistered anywhere
		// else.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 焦点移到列表末尾，并通知标题栏
	 */
	@Override
	public void setLastFocus() {
		// With no games, all recommendation icons become focusable and the last one takes focus.
		// Otherwise the scroll view jumps to its right end without requesting focus. Both paths
		// broadcast the title focus action only when the row they use is non-empty.
		if (rl_no_app.getVisibility() == View.VISIBLE) {
			if (iconViews.size() > 0) {
				for (int i = 0; i < iconViews.size(); i++) {
					iconViews.get(i).setFocusable(true);
				}
				iconViews.get(iconViews.size() - 1).requestFocus();
				Intent intent2 = new Intent("com.calberio.TITLE_MY_HAS_FOCUS");
				getActivity().sendBroadcast(intent2);
			}
		} else {
			if (colorLumpViews.size() > 0 && horizontalScrollView != null) {
				horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				Intent intent2 = new Intent("com.calberio.TITLE_MY_HAS_FOCUS");
				getActivity().sendBroadcast(intent2);
			}
		}
		MyApplication.setViewpagerScrollType(0);
	}
}
