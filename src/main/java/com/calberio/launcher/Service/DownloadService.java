/*
 * Runs downloads as a started service. A STRAT intent arrives either through startService or
 * through the registered receiver, and records the game's package, name and icon in fields before
 * asking DownloadHelper to begin the download. A Handler then runs a runnable every second. The
 * runnable reads bytes and status for that package from DownloadHelper and rebroadcasts them as
 * PROGRESS and STRATING intents, which DownloadActivity listens for. The runnable reads the fields
 * the receiver writes, so a new STRAT switches polling to the new package. DownloadHelper is
 * initialised in onCreate before any download can start, and onDestroy unregisters the receiver,
 * releases the helper and stops the polling.
 */
package com.calberio.launcher.Service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calberio.launcher.Manifest;
import com.calberio.launcher.utils.DownloadHelper;
import com.calberio.launcher.utils.LogUtil;

/**
 * Starts a download when told to by broadcast. Until the download manager reports it ended, the
 * service rebroadcasts its progress and game details once a second.
 */
public class DownloadService extends Service {

    /**
     * Created in onCreate, which runs before onStartCommand, so it exists when onStartCommand
     * calls it directly.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    private String packageName;
    private String gameName,gameIcon;

    /**
     * Bound to the looper of the thread that creates the service, which is the main thread. The
     * runnable and the receiver callbacks therefore run on the same thread and share the fields
     * below without locking.
     */
    Handler handler=new Handler();


    Runnable runnable=new Runnable() {
        @Override
        public void run() {

            // Index 0 is sent as the progress and index 1 as the size, both in bytes. Index 2 is
            // compared with DownloadManager status codes.
            int[] bytesAndStatus=DownloadHelper.getInstance().getBytesAndStatus(packageName);
            LogUtil.log("进入了run"+bytesAndStatus[0]+"/"+bytesAndStatus[1]+"/"+bytesAndStatus[2]+packageName);
            Intent intent=new Intent("com.calberio.MY_DOWNLOAD_PROGRESS");
            intent.putExtra("_size",bytesAndStatus[1]);
            intent.putExtra("_progress",bytesAndStatus[0]);
            sendBroadcast(intent);

            // Game details are resent on every tick, so a screen that registers after the download
            // began still learns which game is downloading within about a second.
            Intent mIntent=new Intent("com.calberio.MY_DOWNLOAD_STRATING");
            mIntent.putExtra("_packageName",packageName);
            mIntent.putExtra("_gameName",gameName);
            mIntent.putExtra("_appIconUrl",gameIcon);
            sendBroadcast(mIntent);
            // The runnable reschedules itself while the download is pending, running or paused. Once
            // it ends (or is unknown) the polling stops until the next STRAT broadcast posts it again.
            if (bytesAndStatus[2]==DownloadManager.STATUS_RUNNING||bytesAndStatus[2]==DownloadManager.STATUS_PENDING||bytesAndStatus[2]==DownloadManager.STATUS_PAUSED){
                handler.postDelayed(this,1000);
                LogUtil.log("重复执行run");
            }

        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log("启动下载广播");
        DownloadHelper.getInstance().initDownloadManager(this);
        initReceivers();
    }

    /**
     * GameInfoActivity starts the service with the STRAT intent itself: a broadcast sent before
     * the service's receiver is registered would be lost.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            myBroadcastReceiver.onReceive(this, intent);
        }
        return START_NOT_STICKY;
    }

    private void initReceivers() {
        myBroadcastReceiver=new MyBroadcastReceiver();

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.calberio.MY_DOWNLOAD_PAUSE");
        intentFilter.addAction("com.calberio.MY_DOWNLOAD_STRAT");
        intentFilter.addAction("com.calberio.MY_DOWNLOAD_RESTART");
        intentFilter.addAction("com.calberio.MY_DOWNLOAD_RESUME");
        intentFilter.addAction("com.calberio.MY_DOWNLOAD_PROGRESS");
        // Registering with a permission means only senders holding ACCESS_DOWNLOAD_MANAGER are
        // delivered to this receiver; intents handed over by onStartCommand bypass that check.
        registerReceiver(myBroadcastReceiver,intentFilter,Manifest.permission.ACCESS_DOWNLOAD_MANAGER,null);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(myBroadcastReceiver);
        DownloadHelper.getInstance().release();
        // Removing pending callbacks stops the self-reposting one-second loop, which would
        // otherwise keep running after the service is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // getAction must be non-null here; onStartCommand checks that before forwarding an
            // intent.
            if (intent.getAction().equals("com.calberio.MY_DOWNLOAD_STRAT")){
                LogUtil.log("收到开始下载游戏的广播");
                String apkUrl=intent.getStringExtra("_apkUrl");
                packageName=intent.getStringExtra("_packageName");
                gameName=intent.getStringExtra("_gameName");
                gameIcon=intent.getStringExtra("_appIconUrl");
                LogUtil.log("下载url=="+apkUrl+gameName);

                // The fields are assigned before the download starts and before the runnable is
                // posted, because each tick reads packageName, gameName and gameIcon.
                DownloadHelper.getInstance().startDownload(apkUrl,packageName,gameName);

                //开始发送数据
                handler.postDelayed(runnable,1000);
            }
        }
    }
}
