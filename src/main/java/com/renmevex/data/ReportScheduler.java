package com.renmevex.data;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.renmevex.data.device.SessionInfoProvider;
import com.renmevex.data.log.ClientReporter;
import com.renmevex.data.log.DesktopReporter;
import com.renmevex.data.log.InputReporter;
import com.renmevex.data.log.TvReporter;
import com.renmevex.data.type.GcdObjectType;

public class ReportScheduler {
    private GcdObjectType type;
    private SessionInfoProvider dataSource;
    private int appType;
    private String channel;

    public ReportScheduler(Context context, GcdObjectType _type, int _appType, String _channel) {
        this.type = _type;
        this.appType = _appType;
        this.channel = _channel;
        this.dataSource = SessionInfoProvider.getInstance(context);
        this.schedule();
    }

    public void schedule() {
        handler.post(new ReportTask(this));
    }

    public static ReportScheduler create(Context context,GcdObjectType _type, int _appType, String _channel){
        return new ReportScheduler(context,_type,_appType,_channel);
    }

    public void report() {
        switch (this.type) {
            case GCDObject_Client:
                ClientReporter.uploadClientLog(dataSource.getSessionId(), dataSource.getGuid(), dataSource.getModel(), dataSource.getSystemVersion(), dataSource.getBrand(), dataSource.getAppVersion(), dataSource.getMacAddress(), dataSource.getIpAddress(), channel, appType);
                break;
            case GCDObject_TV:
                TvReporter.uploadTvLog(dataSource.getGuid(), dataSource.getBrand(), dataSource.getModel(), dataSource.getSystemVersion(), dataSource.getMacAddress(), dataSource.getSessionId(), dataSource.getAppVersion(), channel, appType);
                break;
            case GCDObject_Desktop:
                DesktopReporter.uploadDesktopLog(dataSource.getTvSessionId(), dataSource.getSessionId(), dataSource.getGuid(), dataSource.getBrand(), dataSource.getMacAddress(), dataSource.getModel(), dataSource.getSystemVersion(), dataSource.getIpAddress(), dataSource.getAppVersion(), channel, appType);
                break;
            case GCDObject_Input:
                InputReporter.uploadInputLog(dataSource.getSessionId(), dataSource.getTvSessionId(), dataSource.getGuid(), dataSource.getBrand(), dataSource.getMacAddress(), dataSource.getModel(), dataSource.getSystemVersion(), dataSource.getIpAddress(), dataSource.getAppVersion());
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler();
}
