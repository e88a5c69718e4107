/*
 * Lists the apps the user installed as focusable tiles in nf_uninstall, rebuilding them on each
 * resume, and keeps the header's clock, network icon and connect icon current. onCreate looks up
 * the views first, then registers a receiver that lives until onDestroy and updates tv_time and
 * iv_connect from four broadcast actions. Each tile's click hands its package name to
 * DownloadHelper.uninstallAppcation.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.entity.AppInfo;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.DownloadHelper;
import com.calberio.launcher.utils.SystemUtils;
import com.calberio.launcher.view.NewFrameLayout;
import com.calberio.launcher.view.UninstallView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * TV manage: the games installed on this TV, one tile (view/UninstallView) each, five to a row.
 * OK on a tile asks the system to uninstall that game. The list is read again on every resume, so
 * a game that was removed is gone when the screen comes back.
 */
public class UninstallActivity extends BaseActivity {

	private NewFrameLayout nf_uninstall;
	private TextView tv_no_installed, tv_time;
	private ImageView iv_wifi, iv_connect;
	private MyBroadcastReceiver mBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uninstall);
		// Must run before initReceiver and isConnectedImage, which use the views it looks up; the
		// receiver writes to tv_time and iv_connect as soon as a broadcast arrives.
		initView();
		initReceiver();
		sendBroadcast(new Intent("com.device.connect.flag"));
		CommonUtils.isConnectedImage(this, iv_wifi);
	}

	@Override
	protected void initView() {
		nf_uninstall = (NewFrameLayout) findViewById(R.id.nf_uninstall);
		tv_no_installed = (TextView) findViewById(R.id.tv_no_installed);
		((TextView) findViewById(R.id.tv_next_back)).setText(R.string.tv_manage);
		tv_time = (TextView) findViewById(R.id.tv_next_time);
		iv_connect = (ImageView) findViewById(R.id.iv_next_connect);
		iv_wifi = (ImageView) findViewById(R.id.iv_next_wifi);
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		showInstalledGames();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws, so the two must stay one to one.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * One tile for each app the user installed, this launcher left out. Tiles are 280 by 300 px
	 * on a 340 px stride across and 360 px down.
	 */
	private void showInstalledGames() {
		nf_uninstall.removeAllViews();
		List<AppInfo> apps = SystemUtils.scanInstallApp(this, getPackageManager(), 0);
		int n = 0;
		for (final AppInfo app : apps) {
			// This launcher skips itself, and n counts only the tiles actually added, so the grid
			// has no gap where it would have been.
			if (app.getAppPackageName().equals(getPackageName())) {
				continue;
			}
			UninstallView uninstallView = new UninstallView(this, app);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(280, 300);
			// Column is n % 5 and row n / 5: the seventh tile, n = 6, gets left margin 120 + 340 =
			// 460 and top margin 40 + 360 = 400.
			lp.setMargins(120 + n % 5 * 340, 40 + n / 5 * 360, 0, 40);
			uninstallView.setLayoutParams(lp);
			uninstallView.setFocusScale(1.1f);
			uninstallView.setScaleAnimationDuration(250);
			uninstallView.setShadowCallback(nf_uninstall);
			uninstallView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only starts the uninstall; the tiles change on the next onResume, not here.
					DownloadHelper.uninstallAppcation(UninstallActivity.this, app.getAppPackageName());
				}
			});
			nf_uninstall.addView(uninstallView);
			// Post-increment: the test sees the old n, so only the first tile added takes focus,
			// and n ends as the number of tiles.
			if (n++ == 0) {
				CommonUtils.setFocus(uninstallView);
			}
		}
		// With no tiles n stays 0, so the empty message shows.
		tv_no_installed.setVisibility(n == 0 ? View.VISIBLE : View.GONE);
	}

	private void initReceiver() {
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.ACTION.UPDATETIME");
		filter.addAction("com.device.connect");
		filter.addAction("com.device.loss.connect");
		filter.addAction("com.device.connect.info");
		registerReceiver(mBroadcastReceiver, filter);
	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("COM.ACTION.UPDATETIME")) {
				CommonUtils.updateTime(tv_time);
			} else if (action.equals("com.device.connect.info")) {
				// A missing flag extra counts as not connected.
				iv_connect.setImageResource(intent.getBooleanExtra("flag", false) ? R.drawable.connect_icon : R.drawable.ununited_icon);
			} else {
				// Reached only for com.device.connect and com.device.loss.connect, the two actions
				// left in the filter.
				iv_connect.setImageResource(action.equals("com.device.connect") ? R.drawable.connect_icon : R.drawable.ununited_icon);
			}
		}
	}
}
