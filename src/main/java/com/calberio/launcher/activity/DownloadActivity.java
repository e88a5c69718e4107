/*
 * Shows the download centre. It has the internal storage total, free space and a used-space bar, a
 * button that opens the uninstall screen, and a panel for the game being downloaded. The panel
 * stays hidden behind a no-download message until a STRATING broadcast from DownloadService fills
 * in the game's name and icon. PROGRESS broadcasts then update a downloaded/total text in whole
 * mebibytes. The same receiver tracks device-connection and clock broadcasts. It is registered in
 * onCreate before the connection-state request is sent, and unregistered in onDestroy. Storage
 * figures are read once in initView and are not refreshed while the screen is open.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;

import com.renmevex.autofitviews.Button;
import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.utils.SystemUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DownloadActivity extends BaseActivity {
    private Button  btn_uninstall;
    private TextView tv_space_value, tv_free_space_value, tv_no_download,tv_download_gameName,download_progress,tv_title,tv_time;
    private RelativeLayout rl_has_download;
    private ImageView iv_download_icon,iv_wifi,iv_connect;
    private Button btn_cancel, btn_pause, btn_details;
    private File internalStorage, externalStorage;
    private ProgressBar space_progressBar;
    private HttpHandler<File> httpHandler;
    private ImageLoader imageLoader;
    private MyBroadcastReceiver myBroadcastReceiver;
    private String packageName;
    private boolean isDownloading = false;

    @Override
    protected void initView() {
        // Universal Image Loader's singleton; it must be initialised with a configuration before
        // displayImage is called below.
        imageLoader = ImageLoader.getInstance();
        externalStorage = Environment.getExternalStorageDirectory();
        // All storage figures below are measured on this data partition.
        internalStorage = Environment.getDataDirectory();
        btn_uninstall = (Button) findViewById(R.id.btn_uninstall);
        tv_space_value = (TextView) findViewById(R.id.tv_space_value);
        tv_free_space_value = (TextView) findViewById(R.id.tv_free_space_value);
        rl_has_download = (RelativeLayout) findViewById(R.id.rl_has_download);
        tv_no_download = (TextView) findViewById(R.id.tv_no_download);
        iv_download_icon= (ImageView) findViewById(R.id.iv_download_icon);
        tv_download_gameName= (TextView) findViewById(R.id.tv_download_gameName);
        btn_cancel= (Button) findViewById(R.id.btn_cancel);
        btn_pause= (Button) findViewById(R.id.btn_pause);
        btn_details= (Button) findViewById(R.id.btn_details);
        download_progress= (TextView) findViewById(R.id.download_progress);
        tv_time= (TextView) findViewById(R.id.tv_next_time);
        iv_connect= (ImageView) findViewById(R.id.iv_next_connect);
        iv_wifi= (ImageView) findViewById(R.id.iv_next_wifi);
        tv_title= (TextView) findViewById(R.id.tv_next_back);
        tv_title.setText(R.string.usercenter_download);
        btn_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DownloadActivity.this, UninstallActivity.class);
                startActivity(intent);
            }
        });


        space_progressBar = (ProgressBar) findViewById(R.id.space_progressbar);
        // A maximum of 100 lets the progress value be read directly as the used-space percentage.
        space_progressBar.setMax(100);
        double space = SystemUtils.getTotalSize(this, internalStorage);
        double free_space = SystemUtils.getAvailSize(this, internalStorage);
        // Used share as a truncated whole percent: 8 GB total with 2 GB free gives (8 - 2) / 8 *
        // 100 = 75. A total of 0 makes the division NaN, which the int cast turns into 0.
        int spaceProgress = (int) ((space - free_space) / space * 100);
        space_progressBar.setProgress(spaceProgress);
        // Formatter.formatFileSize renders the byte counts in human-readable units for the current
        // locale; the sizes are queried again here instead of reusing space and free_space.
        tv_space_value.setText(Formatter.formatFileSize(this, SystemUtils.getTotalSize(this, internalStorage)));
        tv_free_space_value.setText(Formatter.formatFileSize(this, SystemUtils.getAvailSize(this, internalStorage)));

    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        initView();
        initReceivers();
        // Sent after initReceivers, so a com.device.connect.info answer is delivered to this
        // screen's receiver.
        Intent intent=new Intent("com.device.connect.flag");
        sendBroadcast(intent);
    }



    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }

    private void initReceivers() {
        myBroadcastReceiver=new MyBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        // STRATING and PROGRESS arrive about once a second from DownloadService while its download
        // is pending, running or paused. The panel therefore shows an ongoing download even when
        // this screen opens later.
        intentFilter.addAction("com.calberio.MY_DOWNLOAD_STRATING");
        intentFilter.addAction("com.calberio.MY_DOWNLOAD_PROGRESS");
        intentFilter.addAction("COM.ACTION.UPDATETIME");
        intentFilter.addAction("com.device.connect");
        intentFilter.addAction("com.device.loss.connect");
        intentFilter.addAction("com.device.connect.info");
        registerReceiver(myBroadcastReceiver,intentFilter);
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.calberio.MY_DOWNLOAD_STRATING")) {
                LogUtil.log("收到正在下载游戏的广播");
                // Once shown, the panel is not hidden again by this receiver, even after the
                // service stops sending updates.
                tv_no_download.setVisibility(View.GONE);
                rl_has_download.setVisibility(View.VISIBLE);

                String gameName=intent.getStringExtra("_gameName");
                String iconPath=intent.getStringExtra("_appIconUrl");

                packageName=intent.getStringExtra("_packageName");
                // displayImage is called again on every STRATING tick with the icon URL from the
                // intent, using the display options from MyApplication.getOptions.
                imageLoader.displayImage(iconPath,iv_download_icon, MyApplication.getOptions());
                tv_download_gameName.setText(gameName);
            }
            if (intent.getAction().equals("com.calberio.MY_DOWNLOAD_PROGRESS")){
                int size=intent.getIntExtra("_size",0);
                int progress=intent.getIntExtra("_progress",0);
                // Integer division truncates to whole mebibytes. For example, 3,670,016 bytes (3.5
                // MiB) of 10,485,760 shows as 3/10, and anything under 1 MiB shows 0. Missing
                // extras default to 0, giving 0/0.
                int sizeM=size/1024/1024;
                int progressM=progress/1024/1024;

                String progressText=progressM+"/"+sizeM;
                download_progress.setText(progressText);

            }



            if (intent.getAction().equals("com.device.connect")){
                iv_connect.setImageResource(R.drawable.connect_icon);
            }
            if (intent.getAction().equals("com.device.loss.connect")){
                iv_connect.setImageResource(R.drawable.ununited_icon);
            }
            if (intent.getAction().equals("com.device.connect.info")){
                // A missing flag extra reads as disconnected.
                boolean flag=intent.getBooleanExtra("flag",false);
                if (flag){
                    iv_connect.setImageResource(R.drawable.connect_icon);
                }else {
                    iv_connect.setImageResource(R.drawable.ununited_icon);
                }
            }
            // The clock changes only when an UPDATETIME broadcast arrives; this screen schedules
            // no refresh of its own.
            if (intent.getAction().equals("COM.ACTION.UPDATETIME")){
                CommonUtils.updateTime(tv_time);
            }

        }
    }


}
