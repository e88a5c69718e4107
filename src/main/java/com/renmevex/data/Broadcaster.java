package com.renmevex.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.analytics.agent.SdkConfig;
import com.analytics.agent.SdkHost;
import com.renmevex.data.type.GcdObjectType;
import com.renmevex.data.network.MessageLog;
import com.renmevex.data.receiver.TvQueryReceiver;
import com.renmevex.data.receiver.DesktopQueryReceiver;

public class Broadcaster {
    protected Context context = null;
    protected GcdObjectType type = null;
    protected int appType;
    protected String channel;
    protected static Broadcaster instance = null;

    public Broadcaster(Context context, GcdObjectType type, int appType, String channel) {
        this.context = context;
        this.type = type;
        this.appType = appType;
        this.channel = channel;
    }

    public static void init(Context context){
        SdkHost.init(context);
    }

    protected static synchronized void start(Context context, GcdObjectType type, int appType, String channel) {
        if (Broadcaster.instance == null) {
            Broadcaster.instance = new Broadcaster(context, type, appType, channel);
            String id;
            switch(type){
                case GCDObject_Client:
                    id = "YOUR_CLIENT_APP_KEY";
                    break;
                case GCDObject_Desktop:
                    id = "YOUR_DESKTOP_APP_KEY";
                    break;
                case GCDObject_Input:
                    id = "YOUR_INPUT_APP_KEY";
                    break;
                default:
                    id = "YOUR_DEFAULT_APP_KEY";
                    break;
            }

            SdkConfig.setAppKey(id);
            SdkConfig.setChannel(channel);
            SdkConfig.setEnabled(true);
            SdkHost.setDebugMode(false);
            SdkHost.setLogEnabled(false);
            SdkHost.start(context);
            ReportScheduler.create(context, type, appType, channel);

            //监听TV是否在线
            try {
                if (type == GcdObjectType.GCDObject_TV) {
                    TvQueryReceiver requestReceiver=new TvQueryReceiver();
                    IntentFilter intentFilter=new IntentFilter();
                    intentFilter.addAction("com.renmevex.data.querysessionID.request");
                    intentFilter.setPriority(2147483647);
                    context.registerReceiver(requestReceiver,intentFilter);
                    MessageLog.log("启动TV广播成功");
                }
                //PC服务器注册监听TV是否在线
                else if(type==GcdObjectType.GCDObject_Desktop)
                {
                    DesktopQueryReceiver responseReceiver=new DesktopQueryReceiver();
                    IntentFilter intentFilter=new IntentFilter();
                    intentFilter.addAction("com.renmevex.data.querysessionID.response");
                    intentFilter.setPriority(2147483647);
                    context.registerReceiver(responseReceiver,intentFilter);
                    MessageLog.log("启动TV广播成功");

                    //PC服务发送查询session广播
                    Intent intent = new Intent();
                    intent.setAction("com.renmevex.data.querysessionID.request");
                    context.sendBroadcast(intent);
                    MessageLog.log("发送TV查询session广播成功");
                }

            }catch (Exception e)
            {
                MessageLog.log("注册广播失败:"+e.getMessage());
            }

        }
    }
    public static void setSdkKey(String key) {
        SdkHost.setSdkKey(key);
    }
    public static void attach(Context context) {
        SdkHost.attach(context);
    }
    public static void setUserId(String id){
        SdkHost.setUserId(id);
    }



}
