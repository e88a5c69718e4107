/*
 * Shows the About screen with the app's version name, a full-screen background bitmap, a clock and
 * a device-connection icon. onCreate sets the layout, looks up views and registers its receiver
 * before broadcasting com.device.connect.flag, so a com.device.connect.info answer arriving right
 * after is not missed. The receiver swaps the connection icon on connect, loss and info broadcasts
 * and refreshes the clock on each time-update broadcast, staying registered until onDestroy.
 * onResume and onPause report page start and end to the Umeng analytics agent.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.LinearLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
    private TextView tv_about,tv_version_numeber,tv_time;
    private ImageView iv_connect, iv_wifi;
    private MyBroadcastReceiver mBroadcastReceiver;
    private LinearLayout rl_about;
    @Override
    protected void initView() {
        tv_about= (TextView) findViewById(R.id.tv_next_back);
        tv_about.setText(R.string.about);
        tv_time= (TextView) findViewById(R.id.tv_next_time);
        iv_connect= (ImageView) findViewById(R.id.iv_next_connect);
        iv_wifi= (ImageView) findViewById(R.id.iv_next_wifi);
        tv_version_numeber= (TextView) findViewById(R.id.version_numeber);
        tv_version_numeber.setText(CommonUtils.getVersionName(this));
        rl_about= (LinearLayout) findViewById(R.id.rl_about);
        // The background is decoded through CommonUtils.readBitMap and wrapped in a new
        // BitmapDrawable each time the screen is created.
        rl_about.setBackground(new BitmapDrawable(CommonUtils.readBitMap(this,R.drawable.bg_all)));
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_about);
        initView();
        initReceiver();
        Intent intent=new Intent("com.device.connect.flag");
        sendBroadcast(intent);
        // Sets the wifi icon once from the current network state; the receiver below never touches
        // it afterwards.
        CommonUtils.isConnectedImage(this,iv_wifi);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is keyed by the simple class name, which must match the name passed to
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void initReceiver() {
        // Reuses an existing receiver object, but the filter is rebuilt and registered on every
        // call. This runs once per onCreate to pair with the single unregister in onDestroy.
        if (mBroadcastReceiver==null){
            mBroadcastReceiver=new MyBroadcastReceiver();
        }
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("COM.ACTION.UPDATETIME");
        intentFilter.addAction("com.device.connect");
        intentFilter.addAction("com.device.loss.connect");
        intentFilter.addAction("com.device.connect.info");
        registerReceiver(mBroadcastReceiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate; unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.device.connect")){
                iv_connect.setImageResource(R.drawable.connect_icon);
            }
            if (intent.getAction().equals("com.device.loss.connect")){
                iv_connect.setImageResource(R.drawable.ununited_icon);
            }
            if (intent.getAction().equals("com.device.connect.info")){
                // A missing flag extra defaults to false and shows the disconnected icon.
                boolean flag=intent.getBooleanExtra("flag",false);
                if (flag){
                    iv_connect.setImageResource(R.drawable.connect_icon);
                }else {
                    iv_connect.setImageResource(R.drawable.ununited_icon);
                }
            }
            if (intent.getAction().equals("COM.ACTION.UPDATETIME")){
                CommonUtils.updateTime(tv_time);
            }
        }
    }
}
