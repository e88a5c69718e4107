/*
 * Shows a splash advertisement from the Huan ad SDK and then moves on to HomeActivity. initView
 * asks the SDK for an app-start ad view. Each way out starts HomeActivity and finishes this
 * activity, so the ad screen does not stay on the back stack: the SDK throwing, a null view, the
 * ad failing to load, its countdown ending or its button being pressed. Pressing Back instead
 * kills the whole process after notifying Umeng analytics.
 */
package com.calberio.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.renmevex.autofitviews.RelativeLayout;
import com.calberio.launcher.R;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import tv.huan.ad.sdk.HuanAD;
import tv.huan.ad.view.AdWelcomeView;
import tv.huan.ad.view.AppStartADListener;

public class HuanActivity extends BaseActivity {


    private RelativeLayout rl_huan;
    private AdWelcomeView view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan);
        initView();

        LogUtil.log("广告页面打开");
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void initView(){
        rl_huan=(RelativeLayout) findViewById(R.id.rl_huan);


        // An exception while fetching or attaching the ad view sends the user straight to the home
        // screen instead of stopping the launch.
        try {
            getAddHuanView();
        }catch (Exception e){
            LogUtil.log("出现异常，直接跳转");
            Intent intent=new Intent(HuanActivity.this,HomeActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void getAddHuanView() {
        /**
         * 第一个参数：开屏编码
         * 第二个参数:应用包名
         * 第三个参数:监听器
         * 第四个参数:是否在开屏页面显示底部的时间和logo
         *
         */
        view=HuanAD.getInstance().getAppStartADView("TCL-LAJIAO-KAIPING", "com.calberio.launcher", new AppStartADListener() {
            @Override
            public void onClickButton() {
                LogUtil.log("点击按钮跳转首页");
                Intent intent=new Intent(HuanActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }

            //广告加载失败
            @Override
            public void onLoadFailure() {
                LogUtil.log("出现问题跳转首页");
                Intent intent=new Intent(HuanActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }

            //广告时间倒计时结束
            @Override
            public void onTimeFinish() {
                LogUtil.log("时间到了跳转首页");
                Intent intent=new Intent(HuanActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, true);

        //先判断是否有广告数据  有直接显示 没有直接跳转
        if (view!=null){
            // Clears the container first so the ad view is its only child.
            rl_huan.removeAllViews();
            rl_huan.addView(view);
        }else{
            LogUtil.log("view为空直接跳转");
            Intent intent=new Intent(HuanActivity.this,HomeActivity.class);
            startActivity(intent);
            finish();
        }

    }

    //按返回键结束所有进程
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is intercepted; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            MobclickAgent.onKillProcess(this);//结束进程之前保存数据
            // Ends the app outright instead of just finishing this activity, which is why the
            // analytics call comes first.
            android.os.Process.killProcess(android.os.Process.myPid());
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
