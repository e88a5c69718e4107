/*
 * Runs the launcher's home screen: a four-page ViewPager (my games, recommend, classify, user
 * centre) with a row of TitleView tabs above it. Focus listeners, page-change callbacks and
 * app-wide broadcasts keep the tabs and the pager in step. onCreate calls initView, which builds
 * the title-name list and the pager adapter, and then setData, which uses that list to build the
 * tabs, wires their focus handling and fetches the home background on a worker thread whose result
 * returns through mHandler to handleMsg. A receiver registered in initReceiver and unregistered in
 * onDestroy moves tab focus, switches pages and updates the connection, wifi, clock and user-name
 * indicators. D-pad keys set a scroll-type flag in MyApplication that onPageSelected reads to
 * decide whether fragments restore their focus.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.renmevex.update.RenmevexUpdateManager;
import com.renmevex.autofitviews.FrameLayout;
import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.LinearLayout;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.lajoinadapter.CalberioAdapter;
import com.calberio.launcher.R;
import com.calberio.launcher.Service.TimeService;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.common.BaseFragment;
import com.calberio.launcher.fragment.ClassifyFragment;
import com.calberio.launcher.fragment.MyGameFragment;
import com.calberio.launcher.fragment.RecommendFragment;
import com.calberio.launcher.fragment.UserCenterFragment;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.utils.UpdateCallbackListenerImpl;
import com.calberio.launcher.view.CommonDialog;
import com.calberio.launcher.view.DialogNoMarch;
import com.calberio.launcher.view.DialogSearch;
import com.calberio.launcher.view.TitleView;
import com.calberio.lusersdk.LUserCenter;
import com.calberio.lusersdk.callback.LUserStatusListener;
import com.calberio.lusersdk.entity.LUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnPageChangeListener so that onPageSelected restyles the tabs whenever the pager
 * moves, whether by swipe, by setCurrentItem in a tab focus listener, or by a page-jump broadcast.
 */
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private FrameLayout ll_activity_home;
	private RelativeLayout rl_noconnect;
	private RelativeLayout rl_search;
	private RelativeLayout rl_user;
	private ImageView iv_search;
	private TextView tv_search;
	private ImageView iv_user;
	private TextView tv_user;
	private ImageView iv_wifi;
	private ImageView iv_connect;
	private LinearLayout ll_title;
	private TitleView titleView_my;
	private TitleView titleView_recommend;
	private TitleView titleView_classify;
	private TitleView titleView_user;
	private ImageLoader imageLoader;
	private DialogNoMarch mDialogNoMarch;
	/**
	 * What codes exchanged with mHandler: NOCONNECTGONE comes from the banner timer and
	 * HASBACKGROUND carries the downloaded Bitmap.
	 */
	private static final int NOCONNECTGONE = 0;
	private static final int EXIT = 1;
	private static final int HASBACKGROUND = 2;
	private TextView tv_time;
	private CommonDialog exitDialog;

	/**
	 * Tabs in creation order, so each index 0..3 matches both homeTitleNames and the pager
	 * position; the list stays empty until setData runs.
	 */
	private List<TitleView> viewLists;

	private ViewPager mViewPager;// 主界面
	private BaseFragment fragment_recommend;
	private BaseFragment fragment_myGame;
	private BaseFragment fragment_classify;
	private BaseFragment fragment_userCenter;
	/**
	 * Tab that most recently gained focus; the rl_user focus and key handlers use it to steer
	 * focus back to the current tab.
	 */
	private TitleView mTitleView;
	private MyViewPagerAdpter mAdpter;
	private List<Integer> homeTitleNames;
	private CommonDialog logoutDialog;
	private LUserInfo lUserInfo;

	private DialogSearch dialogSearch;
	private MyBroadcastReceiver mBroadcastReceiver;
	/**
	 * Filled by the adapter constructor in pager order (my games, recommend, classify, user
	 * centre); onPageSelected indexes it directly.
	 */
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	private Intent timeServiceIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: initView must come before setData, because setData reads
		// homeTitleNames and ll_title, and imageLoader must be set before setData's worker thread
		// uses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();
		imageLoader = ImageLoader.getInstance();

		// Kept in a field so that onDestroy stops the same service it started.
		timeServiceIntent = new Intent(this, TimeService.class);
		startService(timeServiceIntent);

		setData();

		initReceiver();

		// The receiver is registered just above, so a reply arriving as one of the connection
		// actions can already be handled.
		Intent intent = new Intent("com.device.connect.flag");
		sendBroadcast(intent);// 调用广播向服务发送无线连接消息

		// If the layout starts with the no-connection banner visible, this arms its 10-second
		// auto-hide.
		setNoconnectVisibility();
		
		// A user stored by the login SDK fills the user label and the app-wide open id; with no
		// stored user both are left as they were.
		lUserInfo = LUserCenter.getInstance(this).getUserInfo();
		if (lUserInfo != null) {
			tv_user.setText(lUserInfo.getUserName());
			MyApplication.setOpenId(lUserInfo.getOpenId());
		} else {
			LogUtil.log("lUserInfo==null");
		}
		LogUtil.log("openId是"+MyApplication.getOpenId());
		CommonUtils.isConnectedImage(this, iv_wifi);

	}

	@Override
	protected void onResume() {
		// Reports page start and resume to analytics, paired with onPause. Each resume also runs
		// the self-update check, but only when both the update URL and the channel id are
		// non-empty.
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		if (MyApplication.getApp() == null) {
			LogUtil.log("MyApplication.getApp()=null");
		} else {
			LogUtil.log("MyApplication.getApp()不等于null");
		}
		// 自升级
		if (!TextUtils.isEmpty(MyApplication.getUpdataUrl())
				&& !TextUtils.isEmpty(MyApplication.UMENG_CHANNEL_ID)) {
			LogUtil.log("进入调用自升级");
			UpdateCallbackListenerImpl updateCallbackListenerImpl = new UpdateCallbackListenerImpl(
					MyApplication.getApp());
			RenmevexUpdateManager.getInstance().updateAtApp(
					MyApplication.getApp(),
					MyApplication.getUpdataUrl(), // 版本升级接口地址
					MyApplication.UMENG_CHANNEL_ID, // 版本渠道号
					"YOUR_APP_ID", // Launcher应用id
					"YOUR_APP_SIGNATURE", // Launcher应用的签名
					updateCallbackListenerImpl);
			LogUtil.log("调用自升级结束");
		}
		LogUtil.log("自升级brand是" + MyApplication.UMENG_CHANNEL_ID);

	}

	@Override
	protected void onPause() {
		// Closes the analytics page and session that onResume opened.
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * One receiver instance handles every home action: tab-focus requests, clock ticks, device
	 * connect, loss and info, the no-match dialog, user-name updates, page jumps and system
	 * connectivity changes.
	 */
	private void initReceiver() {
		if (mBroadcastReceiver == null)
			mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.calberio.TITLE_CLASSIFY_HAS_FOCUS");
		filter.addAction("com.calberio.TITLE_MY_HAS_FOCUS");
		filter.addAction("com.calberio.TITLE_RECOMMEND_HAS_FOCUS");
		filter.addAction("com.calberio.TITLE_USER_HAS_FOCUS");

		filter.addAction("COM.ACTION.UPDATETIME");
		filter.addAction("com.device.connect");
		filter.addAction("com.device.loss.connect");
		filter.addAction("com.device.connect.info");

		filter.addAction("com.calberio.NOMARCH");

		filter.addAction("com.calberio.SET_USERNAME");

		filter.addAction("com.calberio.ACTION_HOME_MY_GAME");
		filter.addAction("com.calberio.ACTION_HOME_RECOMMEND");
		filter.addAction("com.calberio.ACTION_HOME_CLASSIFY");
		filter.addAction("com.calberio.ACTION_HOME_USER_CENTER");

		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * Each action gets its own if rather than else-if; an intent carries one action, so at most
	 * one branch runs. The receiver runs on the main thread, so it touches views directly.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A focus request makes every tab and both top buttons unfocusable and then re-enables
			// only the named tab, so D-pad navigation can reach nothing else until a tab's focus
			// listener calls allHasFocus.
			if (intent.getAction().equals("com.calberio.TITLE_USER_HAS_FOCUS")) {
				LogUtil.log("标题管理设置焦点");
				allNotFocus();
				titleView_user.setFocusable(true);
			}
			if (intent.getAction().equals("com.calberio.TITLE_CLASSIFY_HAS_FOCUS")) {
				LogUtil.log("标题分类设置焦点");
				allNotFocus();
				titleView_classify.setFocusable(true);
			}
			if (intent.getAction().equals("com.calberio.TITLE_RECOMMEND_HAS_FOCUS")) {
				LogUtil.log("标题推荐设置焦点");
				allNotFocus();
				titleView_recommend.setFocusable(true);
			}
			if (intent.getAction().equals("com.calberio.TITLE_MY_HAS_FOCUS")) {
				LogUtil.log("标题我的设置焦点");
				allNotFocus();
				titleView_my.setFocusable(true);
			}

			if (intent.getAction().equals("com.device.connect")) {
				iv_connect.setImageResource(R.drawable.connect_icon);
				rl_noconnect.setVisibility(View.GONE);
			}

			// A loss shows the banner and re-arms the 10-second hide timer, so each loss displays
			// the banner for about ten seconds.
			if (intent.getAction().equals("com.device.loss.connect")) {
				iv_connect.setImageResource(R.drawable.ununited_icon);
				rl_noconnect.setVisibility(View.VISIBLE);
				setNoconnectVisibility();
			}

			if (intent.getAction().equals("com.device.connect.info")) {
				// The flag extra defaults to false, so an info intent without it is treated as
				// disconnected.
				boolean isConnect = intent.getBooleanExtra("flag", false);
				if (isConnect) {
					iv_connect.setImageResource(R.drawable.connect_icon);
					rl_noconnect.setVisibility(View.GONE);
				} else {
					iv_connect.setImageResource(R.drawable.ununited_icon);
					rl_noconnect.setVisibility(View.VISIBLE);
					setNoconnectVisibility();
				}
			}

			if (intent.getAction().equals("COM.ACTION.UPDATETIME")) {// 获取系统当前时间
				CommonUtils.updateTime(tv_time);
			}

			if (intent.getAction().equals("com.calberio.NOMARCH")) {
				showDialogNoMarch();
			}

			if (intent.getAction().equals("com.calberio.SET_USERNAME")) {
				// The new label text comes from the _userName extra of the intent.
				String name = intent.getStringExtra("_userName");
				tv_user.setText(name);
			}
			
			// Only the existence of an active network is checked, not its type; a long toast
			// announces loss and a short one announces a connection.
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				ConnectivityManager manager=(ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo activeInfo=manager.getActiveNetworkInfo();
				if(activeInfo==null){
					iv_wifi.setImageResource(R.drawable.wifi_ununited);
					Toast.makeText(HomeActivity.this, R.string.no_wifi, Toast.LENGTH_LONG).show();
				}else{
					iv_wifi.setImageResource(R.drawable.wifi_icon);
					Toast.makeText(HomeActivity.this, R.string.has_wifi, Toast.LENGTH_SHORT).show();
				}
			}

			// A page jump styles the tab by index first and then moves the pager. setCurrentItem
			// leads to onPageSelected, which restyles the text again but leaves the underline set
			// here alone.
			if (intent.getAction().equals("com.calberio.ACTION_HOME_MY_GAME")) {
				setTitleViewFocus(0);
				mViewPager.setCurrentItem(0);

			}

			if (intent.getAction().equals("com.calberio.ACTION_HOME_RECOMMEND")) {
				setTitleViewFocus(1);
				mViewPager.setCurrentItem(1);
			}

			if (intent.getAction().equals("com.calberio.ACTION_HOME_CLASSIFY")) {
				setTitleViewFocus(2);
				mViewPager.setCurrentItem(2);
			}
			if (intent.getAction().equals("com.calberio.ACTION_HOME_USER_CENTER")) {
				setTitleViewFocus(3);
				mViewPager.setCurrentItem(3);
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate's service start and receiver registration, and calls the adapter
		// library's release for this activity, all before the superclass teardown.
		stopService(timeServiceIntent);
		unregisterReceiver(mBroadcastReceiver);
		CalberioAdapter.release(this);
		super.onDestroy();
		
	}

	/**
	 * Must run after initView, since it reads homeTitleNames and ll_title. It leaves the four
	 * titleView_* fields set, and the focus listeners, allNotFocus and allHasFocus all depend on
	 * them.
	 */
	private void setData() {
		/**
		 * 后台获取首页背景图
		 */
		new Thread() {
			public void run() {
				try {
					// Posts this fixed query to the app's HTTP URL and takes the url of the first
					// Result entry. A missing Result array or an empty one causes a
					// NullPointerException, which the catch below swallows, so the background
					// stays bg_all.
					String params = "responseType=12&tag=9";
					String json = HttpUtils.myHttpPost(
							MyApplication.getHttpUrl(), params);
					if (json != null) {
						JSONObject jsonObject = new JSONObject(json);
						JSONArray jsonArray = jsonObject
								.optJSONArray("Result");
						JSONObject jsonObject2 = jsonArray
								.optJSONObject(0);
						String url = jsonObject2.optString("url");
						// loadImageSync blocks this worker thread. The Bitmap is passed to
						// handleMsg through mHandler instead of being set here, because views must
						// not be changed from this thread.
						Bitmap bitmap = imageLoader.loadImageSync(url, MyApplication.getBgOptions());
						Message msg=Message.obtain();
						msg.what=HASBACKGROUND;
						msg.obj=bitmap;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

		// Builds one TitleView per entry in homeTitleNames, in order, so the switch maps indices
		// 0..3 onto the four named tab fields.
		for (int i = 0; i < homeTitleNames.size(); i++) {
			TitleView titleView = new TitleView(HomeActivity.this,
					homeTitleNames.get(i));
			// Each tab's params are 250×100 px, with a 60 px left margin on the first tab and 20
			// px on the later ones. The margins add up, so by these params the third tab begins
			// 60+250+20+250+20 = 600 px into the row.
			android.widget.LinearLayout.LayoutParams textViewLP = new android.widget.LinearLayout.LayoutParams(
					250, 100);
			titleView.setLayoutParams(textViewLP);
			titleView.setFocusable(true);// 初始化后设置为可获取焦点的
			if (i == 0) {
				// Margins go onto the params object that is already attached; this takes effect
				// because the view holds that same object and is added to ll_title afterwards.
				textViewLP.setMargins(60, 0, 0, 0);
			} else {
				textViewLP.setMargins(20, 0, 0, 0);
			}
			switch (i) {
			case 0:
				titleView_my = titleView;
				break;
			case 1:
				titleView_recommend = titleView;
				break;
			case 2:
				titleView_classify = titleView;
				break;
			case 3:
				titleView_user = titleView;
				break;

			default:
				break;
			}
			viewLists.add(titleView);
			ll_title.addView(titleView);
		}

		/**
		 * 设置标题文本焦点改变的监听
		 */
		titleView_my.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When a tab gains focus, it resets the scroll type to 0 so that onPageSelected
				// won't move fragment focus, and re-enables every tab and button a focus broadcast
				// may have disabled. It records itself in mTitleView, scrolls other pages'
				// horizontal views back to 0, marks itself selected, broadcasts its own action and
				// moves the pager to its index. Losing focus only hides its underline.
				if (hasFocus) {
					LogUtil.log("我的获取到焦点");
					MyApplication
							.setViewpagerScrollType(0);
					allHasFocus();
					mTitleView = titleView_my;
					if (MyApplication.getHorizontal_recomend() != null) {// 如果榜单录入面的Horizontalscollview不为空，那么设置位置为0，防止不同步
						MyApplication.getHorizontal_recomend().scrollTo(0, 0);
					}
					setTitleViewFocus(titleView_my);
					Intent intent = new Intent("com.calberio.MY_HAS_FOCUS");
					sendBroadcast(intent);
					// The leftmost tab consumes D-pad left so that focus cannot leave the row on
					// that side; the key listener is replaced each time focus arrives.
					titleView_my.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
								return true;
							}
							return false;
						}
					});
					// The index check avoids a redundant page change when the pager already
					// matches; any exception from setCurrentItem is dropped.
					try {
						if (mViewPager.getCurrentItem() != 0) {
							mViewPager.setCurrentItem(0);
						}
					} catch (Exception e) {
					}
				} else {
					titleView_my.setLineVisibility(View.GONE);
				}
			}
		});
		titleView_recommend.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					LogUtil.log("推荐获取到焦点");
					MyApplication
							.setViewpagerScrollType(0);
					mTitleView = titleView_recommend;
					allHasFocus();
					// The recommend tab resets only the my-games horizontal view, while classify
					// and user centre below reset both shared views.
					if (MyApplication.getHorizontal_mygame() != null) {
						MyApplication.getHorizontal_mygame().scrollTo(0, 0);
					}
					setTitleViewFocus(titleView_recommend);
					Intent intent = new Intent("com.calberio.RECOMMEND_HAS_FOCUS");
					sendBroadcast(intent);
					try {
						if (mViewPager.getCurrentItem() != 1) {
							mViewPager.setCurrentItem(1);
						}
					} catch (Exception e) {
					}
				} else {
					titleView_recommend.setLineVisibility(View.GONE);
				}
			}
		});
		titleView_classify.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mTitleView = titleView_classify;
					LogUtil.log("分类获取到焦点");
					MyApplication
							.setViewpagerScrollType(0);
					allHasFocus();
					if (MyApplication.getHorizontal_recomend() != null) {
						MyApplication.getHorizontal_recomend().scrollTo(0, 0);
					}
					if (MyApplication.getHorizontal_mygame() != null) {
						MyApplication.getHorizontal_mygame().scrollTo(0, 0);
					}
					setTitleViewFocus(titleView_classify);
					Intent intent = new Intent("com.calberio.CLASSIFY_HAS_FOCUS");
					sendBroadcast(intent);
					try {
						if (mViewPager.getCurrentItem() != 2) {
							mViewPager.setCurrentItem(2);
						}
					} catch (Exception e) {
					}
				} else {
					titleView_classify.setLineVisibility(View.GONE);
				}
			}
		});
		titleView_user.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mTitleView = titleView_user;
					LogUtil.log("管理获取到焦点");
					MyApplication
							.setViewpagerScrollType(0);
					allHasFocus();
					if (MyApplication.getHorizontal_recomend() != null) {
						MyApplication.getHorizontal_recomend().scrollTo(0, 0);
					}
					if (MyApplication.getHorizontal_mygame() != null) {
						MyApplication.getHorizontal_mygame().scrollTo(0, 0);
					}
					setTitleViewFocus(titleView_user);
					Intent intent = new Intent("com.calberio.USER_HAS_FOCUS");
					sendBroadcast(intent);
					// The rightmost tab consumes D-pad right, mirroring the left guard on the
					// first tab.
					titleView_user.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
								return true;
							}
							return false;
						}
					});
					try {
						if (mViewPager.getCurrentItem() != 3) {
							mViewPager.setCurrentItem(3);
						}
					} catch (Exception e) {
					}
				} else {
					titleView_user.setLineVisibility(View.GONE);
				}
			}
		});

		// The initial focus target is the recommend tab, matching page 1, which initView selects.
		CommonUtils.setFocus(titleView_recommend);
	}

	@Override
	protected void handleMsg(Message msg) {
		// A HASBACKGROUND message with a null bitmap keeps the current background.
		switch (msg.what) {
		case NOCONNECTGONE:
			rl_noconnect.setVisibility(View.GONE);
			break;
		case HASBACKGROUND:
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap != null) {
				Drawable drawable = new BitmapDrawable(bitmap);
				ll_activity_home.setBackground(drawable);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {

		// The default background comes from a resource, so the screen has a backdrop before the
		// downloaded one arrives.
		ll_activity_home = (FrameLayout) findViewById(R.id.activity_home);
		ll_activity_home.setBackground(new BitmapDrawable(CommonUtils
				.readBitMap(HomeActivity.this, R.drawable.bg_all)));

		mViewPager = (ViewPager) findViewById(R.id.home_viewpager);
		// Keeps up to three pages alive on each side; with four pages, this means no fragment is
		// torn down while paging.
		mViewPager.setOffscreenPageLimit(3);

		ll_title = (LinearLayout) findViewById(R.id.ll_homeactivity);
		// The row itself never takes focus; focus goes to the tabs inside it.
		ll_title.setFocusable(false);
		iv_wifi = (ImageView) findViewById(R.id.iv_wifi);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_user = (RelativeLayout) findViewById(R.id.rl_user);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		iv_user = (ImageView) findViewById(R.id.iv_user);
		tv_user = (TextView) findViewById(R.id.tv_user);
		rl_noconnect = (RelativeLayout) findViewById(R.id.rl_noconnect);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_connect = (ImageView) findViewById(R.id.iv_connect);

		rl_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});

		// On focus, the user button is scaled up and highlighted. Every tab is turned grey, shrunk
		// and made unfocusable except mTitleView, so pressing down from here can only land on the
		// current tab.
		rl_user.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				CommonUtils.performFocusScale(hasFocus, rl_user, 1.2f, 1.2f);

				if (hasFocus) {
					rl_user.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Left is consumed. Down forces focus only when the current tab is my
							// games; otherwise the key falls through to normal navigation, where
							// mTitleView is the only focusable tab.
							if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
								return true;
							} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
								if (mTitleView == titleView_my) {
									titleView_my.requestFocus();
								}
							}
							return false;
						}
					});
					iv_user.setImageResource(R.drawable.user_hover_icon);
					tv_user.setTextColor(Color.WHITE);
					TextPaint tp = tv_user.getPaint();
					tp.setFakeBoldText(true);
					if (viewLists != null && viewLists.size() > 0) {
						for (int i = 0; i < viewLists.size(); i++) {
							viewLists.get(i).setTextViewSize(48);
							viewLists.get(i).setLineVisibility(View.GONE);
							viewLists.get(i).changeTextViewColor(Color.GRAY);
							viewLists.get(i).setFocusable(false);
						}
						if (mTitleView != null) {
							mTitleView.setFocusable(true);
						} else {
							LogUtil.log("mTitleView==null");
						}
					}

				} else {
					TextPaint tp = tv_user.getPaint();
					tp.setFakeBoldText(false);
					iv_user.setImageResource(R.drawable.user_normal);
					tv_user.setTextColor(getResources().getColor(R.color.gray));
				}
			}
		});
		rl_user.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty open id means nobody is logged in, so the click starts the login SDK;
				// otherwise it offers logout. getOpenId must not return null here, because equals
				// is called on its result.
				if (!MyApplication.getOpenId().equals("")) {
					showLogoutDialog();
				}else {
					LUserCenter.getInstance(HomeActivity.this).init("YOUR_APP_ID","YOUR_APP_SIGNATURE", new LUserStatusListener() {
						
						@Override
						public void loginResult(int statusCode) {// 0为登录成功
							LogUtil.log("登录状态为"+statusCode);
							// Only status 0 refreshes the label and the app-wide open id; other
							// codes are only logged.
							if (statusCode==0) {
								lUserInfo = LUserCenter.getInstance(HomeActivity.this).getUserInfo();
								String userName = lUserInfo.getUserName();
								tv_user.setText(userName);
								MyApplication.setOpenId(lUserInfo.getOpenId());
								LogUtil.log("openId是"+lUserInfo.getOpenId());
								LogUtil.log("openId是"+MyApplication.getOpenId());
							}
						}
					});
				}
			}
		});

		rl_search.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Uses the same highlight as the user button, but the tabs stay focusable, so the
				// D-pad can move from search to any tab.
				CommonUtils.performFocusScale(hasFocus, rl_search, 1.2f, 1.2f);
				if (hasFocus) {
					iv_search.setImageResource(R.drawable.search_hover);
					tv_search.setTextColor(Color.WHITE);
					TextPaint tp = tv_search.getPaint();
					tp.setFakeBoldText(true);
					if (viewLists != null && viewLists.size() > 0) {
						for (int i = 0; i < viewLists.size(); i++) {
							viewLists.get(i).setTextViewSize(48);
							viewLists.get(i).setLineVisibility(View.GONE);
							viewLists.get(i).changeTextViewColor(Color.GRAY);
						}
					}
				} else {
					iv_search.setImageResource(R.drawable.search_normal);
					tv_search.setTextColor(getResources().getColor(R.color.gray));
					TextPaint tp = tv_search.getPaint();
					tp.setFakeBoldText(false);
				}
			}
		});

		// This order sets the tab order and must match the adapter's getItem positions and the
		// receiver's page indices 0..3.
		homeTitleNames = new ArrayList<Integer>();
		homeTitleNames.add(R.string.my_game);
		homeTitleNames.add(R.string.recommend);
		homeTitleNames.add(R.string.classify);
		homeTitleNames.add(R.string.user_centre);

		viewLists = new ArrayList<TitleView>();

		mAdpter = new MyViewPagerAdpter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdpter);
		mViewPager.setOnPageChangeListener(this);
		// setCurrentItem(1) fires onPageSelected while viewLists is still empty, so the size guard
		// there skips tab styling on this first call.
		mViewPager.setCurrentItem(1);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Restyles tab text by position: the selected tab becomes white at size 54 and the rest
		// grey at 48. Underlines are not touched.
		if (viewLists != null && viewLists.size() > 0) {
			for (int i = 0; i < viewLists.size(); i++) {
				viewLists.get(i).changeTextViewColor(Color.GRAY);
				viewLists.get(i).setTextViewSize(48);
			}
			viewLists.get(position).changeTextViewColor(Color.WHITE);
			viewLists.get(position)
					.setTextViewSize(54);
		}

		// Scroll type 1 is set by D-pad left in onKeyDown. Only then does the page the pager
		// arrives at restore its last focus, and page 1 also primes classify's first focus. Page 3
		// has no case.
		switch (position) {
		case 0:
			if ((MyApplication.getViewpagerScrollType() == 1)
					&& fragments.size() > 0) {
				fragments.get(0).setLastFocus();
			}
			break;
		case 1:
			if ((MyApplication.getViewpagerScrollType() == 1)
					&& fragments.size() > 0) {
				fragments.get(1).setLastFocus();
				fragments.get(2).setFirstFocus();
			}
			break;
		case 2:
			if ((MyApplication.getViewpagerScrollType() == 1)
					&& fragments.size() > 0) {
				fragments.get(2).setLastFocus();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * The constructor creates the four fragments once and fills the activity's fragments list in
	 * pager order. getItem hands back those same instances and returns null past position 3, a
	 * position that getCount of 4 never lets it be asked for.
	 */
	private class MyViewPagerAdpter extends FragmentPagerAdapter {

		public MyViewPagerAdpter(FragmentManager fm) {
			super(fm);
			fragment_recommend = new RecommendFragment();
			fragment_myGame = new MyGameFragment();
			fragment_classify = new ClassifyFragment();
			fragment_userCenter = new UserCenterFragment();
			fragments.add(fragment_myGame);
			fragments.add(fragment_recommend);
			fragments.add(fragment_classify);
			fragments.add(fragment_userCenter);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = fragment_myGame;
				break;
			case 1:
				fragment = fragment_recommend;
				break;
			case 2:
				fragment = fragment_classify;
				break;
			case 3:
				fragment = fragment_userCenter;
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 4;
		}

	}

	private void showOnFocus(boolean hasFocus, View view) {
		if (hasFocus) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Used by focus-request broadcasts; it also covers the search and user buttons, so only the
	 * tab re-enabled afterwards can hold focus.
	 */
	private void allNotFocus() {
		titleView_my.setFocusable(false);
		titleView_recommend.setFocusable(false);
		titleView_classify.setFocusable(false);
		titleView_user.setFocusable(false);
		rl_search.setFocusable(false);
		rl_user.setFocusable(false);
	}

	private void allHasFocus() {
		// Every tab focus listener calls this, so focusing any tab restores the whole row and both
		// buttons, including tabs that rl_user's focus handler disabled.
		titleView_my.setFocusable(true);
		titleView_recommend.setFocusable(true);
		titleView_classify.setFocusable(true);
		titleView_user.setFocusable(true);
		rl_search.setFocusable(true);
		rl_user.setFocusable(true);
	}

	private void showDialogNoMarch() {
		// The dialog is built once and reused, with its window type set to TYPE_APPLICATION at
		// creation.
		if (mDialogNoMarch == null) {
			mDialogNoMarch = new DialogNoMarch(this);
			mDialogNoMarch.getWindow().setType(
					WindowManager.LayoutParams.TYPE_APPLICATION);
		}
		mDialogNoMarch.show();
	}

	private void setNoconnectVisibility() {
		// Only while the banner is visible, this schedules a one-shot hide after 10000 ms through
		// mHandler. Each call creates its own Timer, so every loss event schedules its own hide.
		if (rl_noconnect.getVisibility() == View.VISIBLE) {
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(NOCONNECTGONE);
				}
			};
			Timer timer = new Timer();
			timer.schedule(timerTask, 10000);
		} else {
			LogUtil.log("rlnoconnect为不可见");
		}
	}

	private void showLogoutDialog() {
		// The dialog is reused, but its button listeners are set again on every show. Confirming
		// logs out of the SDK and sets the open id to empty, the value rl_user's click treats as
		// logged out.
		if (logoutDialog == null) {
			logoutDialog = new CommonDialog(this);
			logoutDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_APPLICATION);
		}
		logoutDialog.show();

		logoutDialog.setTVTitleText(R.string.log_out);

		logoutDialog.getBtnOk().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 登出
				LUserCenter.getInstance(HomeActivity.this).logout();
				logoutDialog.dismiss();
				tv_user.setText(R.string.login);
				MyApplication.setOpenId("");
				
			}
		});
		logoutDialog.getCancelBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the exit dialog and never reaches the superclass, so the default back
		// handling does not start. Left and right record scroll type 1 or 2 for onPageSelected.
		// All three return false.
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			MyApplication.setViewpagerScrollType(1);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			MyApplication.setViewpagerScrollType(2);
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	private void showExitDialog() {
		if (exitDialog == null) {
			exitDialog = new CommonDialog(this);
			exitDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_APPLICATION);
		}
		exitDialog.show();

		// The button texts swap roles: ok shows look_again and only dismisses, while cancel shows
		// go_exit and ends the app.
		exitDialog.setTVTitleText(R.string.exit_title);
		exitDialog.setTVDescText(R.string.exit_desc);
		exitDialog.setCancelBtnText(R.string.go_exit);
		exitDialog.getBtnOk().setText(R.string.look_again);

		exitDialog.getBtnOk().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		exitDialog.getCancelBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Notifies analytics before killing its own process, so onDestroy does not run on
				// this path.
				int pid = android.os.Process.myPid();
				MobclickAgent.onKillProcess(HomeActivity.this);
				android.os.Process.killProcess(pid);
			}
		});
	}

	private void showSearchDialog() {
		// Built once and reused, like the other dialogs, with the same window type set at
		// creation.
		if (dialogSearch == null) {
			dialogSearch = new DialogSearch(this);
			dialogSearch.getWindow().setType(
					WindowManager.LayoutParams.TYPE_APPLICATION);
		}
		dialogSearch.show();
	}

	private void setTitleViewFocus(TitleView titleView) {
		// Resets every tab to grey, size 48 and no underline, then marks the given tab white, size
		// 54 and underlined.
		for (int i = 0; i < viewLists.size(); i++) {
			viewLists.get(i).setTextViewSize(48);
			viewLists.get(i).setLineVisibility(View.GONE);
			viewLists.get(i).changeTextViewColor(Color.GRAY);
		}
		titleView.setTextViewSize(54);
		titleView.setLineVisibility(View.VISIBLE);
		titleView.changeTextViewColor(Color.WHITE);
	}

	/**
	 * position must lie in 0..3, since it indexes viewLists directly.
	 */
	private void setTitleViewFocus(int position) {
		// Same styling as the TitleView overload, but chosen by index; the receiver's page jumps
		// are the callers and pass only 0..3.
		for (int i = 0; i < viewLists.size(); i++) {
			viewLists.get(i).setTextViewSize(48);
			viewLists.get(i).setLineVisibility(View.GONE);
			viewLists.get(i).changeTextViewColor(Color.GRAY);
		}
		viewLists.get(position).setTextViewSize(54);
		viewLists.get(position).setLineVisibility(View.VISIBLE);
		viewLists.get(position).changeTextViewColor(Color.WHITE);
	}

}
