/*
 * Turns device and system broadcasts into launcher state. Connect and disconnect set the
 * application's count and post handler messages 4 or 5. Id broadcasts copy extras into
 * preferences, and connectivity changes trigger postChannelData. Download or install progress sets
 * or clears the application cache. Actions are matched by exact string, first through an if-else
 * chain and then through separate checks.
 */
package com.calberio.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calberio.util.LogUtil;
import com.calberio.util.PreferenceUtil;

import java.util.HashMap;

/**
 * 
 * 广播接收器
 * 
 */
class NetworkReceiver extends BroadcastReceiver {

    /**
     * True until the first connectivity broadcast, which is deferred instead of reported at once.
     */
    private boolean firstNetworkChange = true;

    final CalberioLauncherMainActivity activity;

    NetworkReceiver(CalberioLauncherMainActivity launcherMainActivity) {
        super();
        activity = launcherMainActivity;
    }

    @Override
    public void onReceive(Context context, android.content.Intent intent) {

        if (intent.getAction().equals("com.device.connect")) {
            LogUtil.logDebug("有设备连");
            CalberioApplication.getInstance().setCount(1);
            Message msg = activity.messageHandler.obtainMessage(4, null);
            activity.messageHandler.sendMessage(msg);
            
        } else if (intent.getAction().equals("com.device.loss.connect")) {
            LogUtil.logDebug("无设备连");
            CalberioApplication.getInstance().setCount(0);
            Message message = activity.messageHandler.obtainMessage(5, null);
            activity.messageHandler.sendMessage(message);
            
        } else if (intent.getAction().equals("com.device.connect.info")) {
        	
            // A missing flag extra counts as false and is handled like a disconnect.
            boolean flag = intent.getBooleanExtra("flag", false);
            if (flag) {
                CalberioApplication.getInstance().setCount(1);
                Message msg1 = activity.messageHandler.obtainMessage(4, null);
                activity.messageHandler.sendMessage(msg1);
            } else {
            	CalberioApplication.getInstance().setCount(0);
            	Message msg = activity.messageHandler.obtainMessage(5, null);
            	activity.messageHandler.sendMessage(msg);
            }
        } else if ("com.renmevex.getinfo.channelId".equals(intent.getAction())) {
        	
            String macId = intent.getStringExtra("macId");
            if(!TextUtils.isEmpty(macId)){
            	
                // Each id is written only when non-empty and different from the stored value, so
                // repeated broadcasts leave preferences untouched.
                if(!macId.equals(PreferenceUtil.getPreference(activity.getApplicationContext(),"macid"))){
                	PreferenceUtil.putPreference(activity.getApplicationContext(), "macid", macId);
                }
            }
            
            String key = intent.getStringExtra("key");
            if(!TextUtils.isEmpty(key)){
                // In this action the key extra is stored under argManufacturer, not under key as
                // in the getinfo.key action.
                if(!key.equals(PreferenceUtil.getPreference(activity.getApplicationContext(),"argManufacturer"))){
                	PreferenceUtil.putPreference(activity.getApplicationContext(), "argManufacturer", key);
                }
                
            }
            
            String channelId = intent.getStringExtra("channelId");
            if (!TextUtils.isEmpty(channelId)) {
            	if(!channelId.equals(PreferenceUtil.getPreference(
						activity.getApplicationContext(), "channelId"))){
					PreferenceUtil.putPreference(activity.getApplicationContext(),
									"channelId", channelId);
					// Only a changed channelId triggers postChannelData; an identical one sends no
					// report.
					activity.postChannelData("","",20);
				}
			}
        }else if("com.renmevex.getinfo.key".equals(intent.getAction())){
            
            String key = intent.getStringExtra("key");
            if(!TextUtils.isEmpty(key)){
                if(!key.equals(PreferenceUtil.getPreference(activity.getApplicationContext(),"key"))){
                	PreferenceUtil.putPreference(activity.getApplicationContext(), "key", key);
                }
                
            }
            
        } else {
        	
			// These checks are not chained; each action string is compared in turn, though at most
			// one can match.
			if (intent.getAction().equals(
					"android.net.conn.CONNECTIVITY_CHANGE")) {
				if (firstNetworkChange) {
					// The first connectivity change is reported after 3000 ms through
					// ReconnectTask. It uses a Handler bound to the looper of the thread running
					// onReceive. Later changes are reported at once.
					new Handler().postDelayed(new ReconnectTask(this), 3000);
					firstNetworkChange = false;
				} else {
					activity.postChannelData("02", "2", 19);
				}
			}
			/* 有线连接启动app */
			if (intent.getAction().equals("com.lajon.connect.youxian")) {

				Message msg = activity.messageHandler.obtainMessage(7, null);
				activity.messageHandler.sendMessage(msg);
			}

			if (intent.getAction().equals("com.renmevex.game.download.state")) {
				
				// A missing result extra defaults to 0 and is stored as a downloading entry;
				// results other than 0, -1 and -4 leave the cache as it was.
				int code = intent.getIntExtra("result", 0);
				String packageName = intent.getStringExtra("packageName");

				if (code == 0) {
					HashMap<String, Object> cache = new HashMap<String, Object>();
					cache.put("params", packageName);
					cache.put("name", "下载中");
					CalberioApplication.getInstance().setCache(cache);
				} else if (code == -1) {
					CalberioApplication.getInstance().setCache(null);
				} else if (code == -4) {
					CalberioApplication.getInstance().setCache(null);
				}
			} else if (intent.getAction().equals("come.renmevex.game.install.state")) {
				
				// Here 0 stores an installing entry and 1 or -1 clear the cache; any other result
				// leaves it unchanged.
				int code = intent.getIntExtra("result", 0);
				String packageName = intent.getStringExtra("packageName");
				
				if (code == 0) {
					HashMap<String, Object> cache = new HashMap<String, Object>();
					cache.put("params", packageName);
					cache.put("name", "安装中");
					CalberioApplication.getInstance().setCache(cache);
				} else if (code == 1) {
					CalberioApplication.getInstance().setCache(null);
				} else if (code == -1) {
					CalberioApplication.getInstance().setCache(null);
				}
				
			}
		}
    }
    
}
