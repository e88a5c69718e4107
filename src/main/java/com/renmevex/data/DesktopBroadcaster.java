package com.renmevex.data;

import android.content.Context;

import com.renmevex.data.type.GcdObjectType;

public class DesktopBroadcaster extends Broadcaster {
    public static synchronized void startDesktop(Context context, int appType, String channel) {
        Broadcaster.start(context,GcdObjectType.GCDObject_Desktop, appType, channel);
    }
    protected DesktopBroadcaster() {
        super(null,null,0,null);
    }

}
