/*
 * Shows a horizontally scrolling page of topic banners, one ZonePageView per TopicBannerInfo, over
 * a background image fetched from the server. initData runs on a worker thread: it pings a host,
 * posts a loading or no-network state, then fetches the page JSON through getHomePageInfo and
 * posts the parsed ZonePageInfo to the handler. The handler runs on the UI thread and builds the
 * views, switching between the loading, no-network and content panels. It also starts a second
 * worker that loads the background bitmap. MyBroadcastReceiver updates the clock, the connection
 * and Wi-Fi icons, and opens TopicInfoActivity on request.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmevex.autofitviews.ImageView;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.entity.zone.TopicBannerInfo;
import com.calberio.launcher.entity.zone.ZonePageInfo;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.utils.zone.ZoneBitmapCallback;
import com.calberio.launcher.view.zone.InternetUtils;
import com.calberio.launcher.view.zone.JSONParser;
import com.calberio.launcher.view.zone.ZonePageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题首页activity
 */
public class ZoneActivity extends BaseActivity {
    /**
     * Holds the banner views; initData and the STATUSISCHANGED case clear it before it is
     * refilled.
     */
    private LinearLayout linearLayout;
    private TextView timeTextView;
    /**
     * The handler keeps these two panels and hs_view mutually exclusive, so only one of loading,
     * no-network or content is visible at a time.
     */
    private RelativeLayout rl_loading, rl_nonetwork;
    private Button btn_reload;
    private HorizontalScrollView hs_view;
    private android.widget.ImageView iv_connect, iv_wifi;
    private TextView tv_title;
    private LinearLayout mainActivityLayout;
    private List<TopicBannerInfo> topicBannerInfos;
    private ZonePageInfo zonePageInfo;
    /**
     * The ZonePageView callbacks append to these two lists, and onDestroy recycles every non-null
     * entry.
     */
    private List<Bitmap> bitmaps1;
    private List<Bitmap> bitmaps2;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Gates the reload button so it starts at most one initData per connectivity broadcast that
     * reports an active network.
     */
    private boolean isReconnect = true;
    private ImageLoader imageLoader;
    /**
     * Values for Message.what; DOTSHOWWELCOME, SHOWTIPS and EXIT have no effect beyond a log line.
     */
    private static final int HASHOMEPAGEINFOJSON = 0;
    private static final int HASBACKGROUND = 1;
    private static final int HASNETWORK = 2;
    private static final int NONETWORK = 3;
    private static final int STATUSISCHANGED = 4;
    private static final int DOTSHOWWELCOME = 5;
    private static final int SHOWTIPS = 6;
    private static final int EXIT = 7;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views posted from the worker threads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HASHOMEPAGEINFOJSON:
                    zonePageInfo = (ZonePageInfo) msg.obj;
                    if (zonePageInfo != null) {
                        // Stored in the field before the background thread starts, because that
                        // thread reads zonePageInfo rather than a local copy.
                        topicBannerInfos = zonePageInfo.getTopicBannerInfos();

                        // loadImageSync blocks, so it runs off the UI thread; its result, which
                        // may be null, returns as HASBACKGROUND.
                        new Thread() {
                            public void run() {
                                Bitmap bitmap = imageLoader.loadImageSync(zonePageInfo.getBackgroundUrl(), MyApplication.getOptions());
                                Message msg = Message.obtain();
                                msg.what = HASBACKGROUND;
                                msg.obj = bitmap;
                                handler.sendMessage(msg);
                            }

                            ;
                        }.start();

                        // Adds one page per banner in list order; an empty list adds none but
                        // still shows the content panel and the filler.
                        for (int i = 0; i < topicBannerInfos.size(); i++) {
                            LogUtil.log("专题页面的长度" + topicBannerInfos.size());
                            ZonePageView homePageView = new ZonePageView(ZoneActivity.this, topicBannerInfos.get(i), new ZoneBitmapCallback() {
                                @Override
                                public void afterLoadBitmap1(Bitmap bitmap) {
                                    bitmaps1.add(bitmap);
                                }

                                @Override
                                public void afterLoadBitmap2(Bitmap bitmap) {
                                    bitmaps2.add(bitmap);
                                }
                            });

                            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            // 默认选中第一个view
                            if (i == 0) {
                                CommonUtils.setFocus(homePageView);
                            }

                            linearLayout.addView(homePageView, LP);
                        }
                        // With fewer than three banners, a non-focusable 466x700 image with a 105
                        // left margin pads the row; for example, two banners give two pages plus
                        // this image.
                        if (topicBannerInfos.size() < 3) {
                            ImageView imageView = new ImageView(ZoneActivity.this);
                            imageView.setImageResource(R.drawable.forward);
                            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            imageView.setFocusable(false);
                            imageView.setClickable(false);
                            imageView.setEnabled(false);
                            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(466, 700);
                            LP.setMargins(105, 0, 0, 0);
                            linearLayout.addView(imageView, LP);
                        }
                        // The content panel is shown here without waiting for the background, and
                        // HASBACKGROUND sets the same visibility again when it arrives.
                        rl_nonetwork.setVisibility(View.GONE);
                        rl_loading.setVisibility(View.GONE);
                        hs_view.setVisibility(View.VISIBLE);
                    }
                    break;

                // Sent when the ping succeeds; loading stays visible until the page info or the
                // background message replaces it.
                case HASNETWORK:
                    rl_loading.setVisibility(View.VISIBLE);
                    hs_view.setVisibility(View.GONE);
                    rl_nonetwork.setVisibility(View.GONE);
                    break;

                // Sent when the ping fails, but initData still tries the fetch, so a later
                // HASHOMEPAGEINFOJSON can still switch to the content panel.
                case NONETWORK:
                    rl_nonetwork.setVisibility(View.VISIBLE);
                    rl_loading.setVisibility(View.GONE);
                    hs_view.setVisibility(View.GONE);
                    break;

                // Rebuilds the pages from a list in msg.obj without setting focus, adding the
                // filler or changing panel visibility.
                case STATUSISCHANGED:
                    linearLayout.removeAllViews();
                    // This local shadows the field of the same name, so the field keeps the
                    // earlier list.
                    List<TopicBannerInfo> topicBannerInfos = (List<TopicBannerInfo>) msg.obj;
                    for (int i = 0; i < topicBannerInfos.size(); i++) {
                        ZonePageView homePageView = new ZonePageView(ZoneActivity.this, topicBannerInfos.get(i), new ZoneBitmapCallback() {
                            @Override
                            public void afterLoadBitmap1(Bitmap bitmap) {
                                bitmaps1.add(bitmap);
                            }

                            @Override
                            public void afterLoadBitmap2(Bitmap bitmap) {
                                bitmaps2.add(bitmap);
                            }
                        });
                        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout.addView(homePageView, LP);

                    }
                    break;

                case HASBACKGROUND:
                    Bitmap background = (Bitmap) msg.obj;
                    // A null bitmap from the loader falls back to the bundled bg_all drawable, the
                    // same one initView sets.
                    if (background == null) {
                        mainActivityLayout.setBackground(new BitmapDrawable(CommonUtils.readBitMap(ZoneActivity.this, R.drawable.bg_all)));
                    } else {
                        mainActivityLayout.setBackground(new BitmapDrawable(background));
                    }
                    rl_nonetwork.setVisibility(View.GONE);
                    rl_loading.setVisibility(View.GONE);
                    hs_view.setVisibility(View.VISIBLE);
                    break;

                case DOTSHOWWELCOME:
                    break;

                case SHOWTIPS:
                    break;

                case EXIT:
                    Log.d("dev", "设置退出开关为false");
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Retry counter shared by getHomePageInfo and initData; it is reset to 0 only after a
     * non-empty response.
     */
    private int request = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before initData starts, because the background thread started from the handler
        // dereferences imageLoader.
        imageLoader = ImageLoader.getInstance();
        setContentView(R.layout.activity_zone);
        // initView must run first: the receiver and the handler both use the views it looks up,
        // and initData clears linearLayout.
        initView();
        initReceiver();
        initData();
        MyApplication.getApp().isConnectedImage(iv_wifi);
        // Sent after registration, so the receiver is already listening for the connection
        // actions.
        Intent intent = new Intent("com.device.connect.flag");
        sendBroadcast(intent);
        CommonUtils.isConnectedImage(ZoneActivity.this, iv_wifi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking are started here and ended in onPause, so each visible period
        // is paired.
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
    protected void onRestart() {
        super.onRestart();
        Log.d("dev", "onrestart");
    }

    /**
     * Registers one receiver for every action that onReceive checks; onDestroy unregisters it.
     */
    protected void initReceiver() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("COM.ACTION.STARTTOPICINFOACTIVITY");
        filter.addAction("COM.ACTION.UPDATETIME");
        filter.addAction("com.device.connect");
        filter.addAction("com.device.loss.connect");
        filter.addAction("com.device.connect.info");
        filter.addAction("com.calberio.WIFI_CONNECT");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(myBroadcastReceiver, filter);
    }

    @Override
    protected void initView() {
        // Created before any fetch can run, because the page callbacks add to these lists and
        // onDestroy reads them.
        bitmaps1 = new ArrayList<Bitmap>();
        bitmaps2 = new ArrayList<Bitmap>();
        mainActivityLayout = (LinearLayout) findViewById(R.id.activity_main);
        // Default background shown until the server background arrives, or kept if that load
        // returns null.
        mainActivityLayout.setBackground(new BitmapDrawable(CommonUtils.readBitMap(ZoneActivity.this, R.drawable.bg_all)));
        linearLayout = (LinearLayout) findViewById(R.id.ll_homepageInfo);
        iv_connect = (android.widget.ImageView) findViewById(R.id.iv_next_connect);
        rl_loading = (RelativeLayout) findViewById(R.id.loading);
        rl_nonetwork = (RelativeLayout) findViewById(R.id.nonetwork);
        hs_view = (HorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
        timeTextView = (TextView) findViewById(R.id.tv_next_time);
        btn_reload = (Button) findViewById(R.id.nonetwork_btn);
        iv_wifi = (android.widget.ImageView) findViewById(R.id.iv_next_wifi);
        tv_title = (TextView) findViewById(R.id.tv_next_back);
        tv_title.setText(R.string.zone_activity);
        btn_reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second click before connectivity changes does nothing, because isReconnect
                // stays false until the receiver sees an active network.
                if (isReconnect) {
                    initData();
                    isReconnect = false;
                }
            }
        });
        // An empty list, so the field is non-null before the first response replaces it.
        topicBannerInfos = new ArrayList<TopicBannerInfo>();

    }

    protected void initData() {
        // Clears the old pages so a reload does not append duplicates.
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        new Thread() {
            public void run() {

                // The ping only chooses which panel to show; the fetch below runs whatever the
                // result.
                if (InternetUtils.Ping("pay.vendor.example").equals("success")) {
                    handler.sendEmptyMessage(HASNETWORK);
                } else {
                    handler.sendEmptyMessage(NONETWORK);
                }

                // Network I/O happens on this worker thread, and the result returns to the UI
                // thread through the handler.
                ZonePageInfo mHomePageInfo = null;
                try {
                    mHomePageInfo = getHomePageInfo();
                    if (mHomePageInfo != null) {
                        Message msg = Message.obtain();
                        msg.what = HASHOMEPAGEINFOJSON;
                        msg.obj = mHomePageInfo;
                        handler.sendMessage(msg);
                    } else {
                        Log.d("dev", "mHomePageInfo为空");
                        // Null with request at 3 or more means the retries were used up, so the
                        // user sees a toast; request is not reset here, so a later reload posts
                        // once before giving up.
                        if (request >= 3) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(ZoneActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the post or the parser ends this attempt with the same
                    // toast, run on the UI thread.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(ZoneActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            ;
        }.start();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onDestroy() {
        Log.d("dev", "onDestroy");
        // Unregistered before the bitmaps are recycled, so no broadcast reaches views during
        // teardown.
        unregisterReceiver(myBroadcastReceiver);
        // Null entries are skipped; an empty list only logs.
        if (bitmaps1.size() > 0) {
            for (int i = 0; i < bitmaps1.size(); i++) {
                if (bitmaps1.get(i) != null) {
                    bitmaps1.get(i).recycle();
                }

            }
        } else {
            LogUtil.log("bitmaps1.siz==0");
        }


        if (bitmaps2.size() > 0) {
            for (int i = 0; i < bitmaps2.size(); i++) {
                if (bitmaps2.get(i) != null) {
                    bitmaps2.get(i).recycle();
                }
            }
        } else {
            LogUtil.log("bitmaps2.siz==0");
        }

        super.onDestroy();
    }

    /**
     * 获得专题首页json数据，为空时最多重试3次
     */
    private ZonePageInfo getHomePageInfo() throws Exception {
        // Posts responseType=6 to the app URL; a null or empty body recurses, and each retry
        // increments request.
        ZonePageInfo mZonePageInfo = null;
        final String str = "responseType=6";
        final String json = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), str);
        LogUtil.log("获取到的专题首页json是" + json);
        // Trace with every response empty: request goes 0, 1, 2, 3 over four posts, and at 3
        // neither branch runs, so null is returned.
        if ((json == null || json.equals("")) && request < 3) {
            request++;
            mZonePageInfo = getHomePageInfo();
        } else if (json != null && !json.equals("")) {
            mZonePageInfo = JSONParser.getHomePageInfo(json);
            // A non-empty body resets the counter, so the next fetch again has all three retries.
            request = 0;
        }

        return mZonePageInfo;
    }

    /**
     * 接收广播
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Opens the topic screen; the topicId extra is forwarded only when it is non-null and
            // non-empty.
            if (intent.getAction().equals("COM.ACTION.STARTTOPICINFOACTIVITY")) {
                final String topicId = intent.getStringExtra("topicId");
                Intent mIntent = new Intent(ZoneActivity.this, TopicInfoActivity.class);
                if (topicId != null && !topicId.equals("")) {
                    mIntent.putExtra("topicId", topicId);
                }

                startActivity(mIntent);

            }

            // Each action is checked in its own if, so an intent triggers only the branch whose
            // action it carries.
            if (intent.getAction().equals("COM.ACTION.UPDATETIME")) {
                CommonUtils.updateTime(timeTextView);
            }

            if (intent.getAction().equals("com.device.connect"))  //监听手机端连接
            {
                iv_connect.setImageResource(R.drawable.connect_icon);
            }
            if (intent.getAction().equals("com.device.loss.connect")) {
                iv_connect.setImageResource(R.drawable.ununited_icon);
            }
            // A missing flag extra defaults to false and shows the disconnected icon.
            if (intent.getAction().equals("com.device.connect.info")) {
                boolean flag = intent.getBooleanExtra("flag", false);
                if (flag) {
                    iv_connect.setImageResource(R.drawable.connect_icon);
                } else {
                    iv_connect.setImageResource(R.drawable.ununited_icon);
                }
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//监听网络切换
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = manager.getActiveNetworkInfo();
                // A null active network means no connection; any active network re-arms the reload
                // button and shows the Wi-Fi icon.
                if (activeInfo == null) {

                    iv_wifi.setImageResource(R.drawable.wifi_ununited);
                } else {
                    isReconnect = true;
                    iv_wifi.setImageResource(R.drawable.wifi_icon);
                }
            }

        }
    }

    ;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defers every key to the base activity, so back and navigation keys behave as
        // BaseActivity defines.
        return super.onKeyDown(keyCode, event);
    }

}
