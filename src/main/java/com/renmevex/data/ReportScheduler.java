package com.renmevex.data;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.renmevex.data.info.SessionInfoProvider;
import com.renmevex.data.model.GcdObjectType;
import com.renmevex.data.report.ClientReporter;
import com.renmevex.data.report.DesktopReporter;
import com.renmevex.data.report.InputReporter;
import com.renmevex.data.report.TvReporter;

public class ReportScheduler {
    private GcdObjectType type;
    private SessionInfoProvider dataSource;
    private int appId;
    private String sessionKey;

    public ReportScheduler(Context context, GcdObjectType _type, int _appId, String _sessionKey) {
        this.type = _type;
        this.appId = _appId;
        this.sessionKey = _sessionKey;
        this.dataSource = SessionInfoProvider.getInstance(context);
        this.schedule();
    }

    public void schedule() {
        handler.postAtTime(new ReportTask(this), SystemClock.currentThreadTimeMillis());
    }

    public static ReportScheduler create(Context context,GcdObjectType _type, int _appId, String _sessionKey){
        return new ReportScheduler(context,_type,_appId,_sessionKey);
    }

    public void report() {
        switch (this.type) {
            case GCDObject_Client:
                ClientReporter.report(dataSource.getDeviceId(), dataSource.getMacAddress(), dataSource.getOsVersion(), dataSource.getAppVersion(), dataSource.getDeviceModel(), dataSource.getResolution(), dataSource.getChannel(), dataSource.getNetworkType(), sessionKey, appId);
                break;
            case GCDObject_TV:
                TvReporter.report( dataSource.getMacAddress(), dataSource.getDeviceModel(), dataSource.getOsVersion(), dataSource.getAppVersion(), dataSource.getChannel(),dataSource.getDeviceId(), dataSource.getResolution(), sessionKey, appId);
                break;
            case GCDObject_Desktop:
                DesktopReporter.report(dataSource.getLocalIp(), dataSource.getDeviceId(), dataSource.getMacAddress(), dataSource.getDeviceModel(), dataSource.getChannel(), dataSource.getOsVersion(), dataSource.getAppVersion(), dataSource.getNetworkType(), dataSource.getResolution(), sessionKey, appId);
                break;
            case GCDObject_Input:
                InputReporter.report(dataSource.getDeviceId(), dataSource.getLocalIp(), dataSource.getMacAddress(), dataSource.getDeviceModel(), dataSource.getChannel(), dataSource.getOsVersion(), dataSource.getAppVersion(), dataSource.getNetworkType(), dataSource.getResolution());
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler();
}
