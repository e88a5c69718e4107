/*
 * Runs a TV-style home screen with two swipeable pages: a tools page of tiles filled from server
 * data, and a games page listing the installed launchable apps. onCreate sets up the background,
 * status icons, the QR code file, the broadcast receiver, the image loader and the tabs, then
 * starts worker threads; handler messages and posted runnables drive the later UI steps. initPager
 * builds both pages and puts them into the ViewPager. Tiles are placed by absolute pixel margins
 * on a grid of 235-pixel columns, and a mirrored reflection image is placed under each block. The
 * activity also shows the update popup, the QR popup and a network error dialog, installs a
 * downloaded update, and exits only on a second back press within two seconds.
 */
package com.calberio.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmevex.autofitviews.LinearLayout;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.data.StatisticsAgent;
import com.calberio.Activities.ActivityCallback;
import com.calberio.Activities.ActivityData;
import com.calberio.config.ConfigManager;
import com.calberio.config.DeviceInfo;
import com.calberio.image.ImageUtils;
import com.calberio.launcher.service.DriverDownloadService;
import com.calberio.util.UpdateInfo;
import com.calberio.util.AppInstallChecker;
import com.calberio.util.BitmapUtils;
import com.calberio.util.DensityUtils;
import com.calberio.util.LogUtils;
import com.calberio.util.PrefUtils;
import com.calberio.util.QrCodeUtils;
import com.calberio.util.ToastUtils;
import com.calberio.widget.SystemInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalberioLauncherMainActivity extends Activity {

    /**
     * Set to this activity at the start of onCreate; most helpers use it to inflate views, reach
     * the package manager and register the receiver.
     */
    Context context;

    LinearLayout rootLayout;

    SystemInfoView systemInfo;

    /* 游戏和工具UI */
    AppGridView toolsPage, gamesPage;

    TextView titleView;

    LauncherPagerAdapter pagerAdapter;

    List<AppGridView> pages = new ArrayList<AppGridView>();

    ViewPager pager;

    TextView tabButtonOne, tabButtonTwo, tabIndicatorOne, tabIndicatorTwo;

    ActivityCallback activityCallback;

    ImageView wifiImageView, statusIcon;

    ProgressBar downloadProgress;

    Bitmap backgroundBitmap = null, welcomeBitmap;

    PopupWindow updatePopup = null;

    UpdateInfo updateInfo = null;

    private View qrPopupView;

    private RelativeLayout contentLayout;

    AlertDialog messageDialog;

    /* 无网络状态布局 */
    RelativeLayout noNetworkLayout;

    String statusText = "";

    /**
     * Seeded from systemInfo.isConnected() in initSystemInfo.
     */
    private boolean networkConnected = true;

    private boolean isFirstLaunch = true;

    private Intent aidlIntent;

    String apiUrl = "http://market.example/service/api.aspx";

    boolean isLoading = false;

    boolean ready = false;

    int[] pageSpans = new int[] {3, 1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1, 1, 2, 1, 1, 1, 1, 2};

    /**
     * Receives what-codes 1 (a reflection image job for the tools page), 512 (launcher app list
     * reloaded), 1280 (background bitmap loaded) and 1536 (pager initialised) from the methods
     * below.
     */
    Handler messageHandler = new LauncherMessageHandler(this);

    int[] spanTable = new int[] {0, 2, 4, 6, 7, 8, 10, 12, 14, 15, 18};

    private int[] defaultSpans = new int[] {3, 1, 1, 1, 1, 3, 1, 1, 1, 1, 2};

    /**
     * One entry per tools-page block: the 1-based position in cellViews of the block's last tile.
     * buildToolsPage places a reflection under that tile.
     */
    List<Integer> cumulativeIndexes = new ArrayList<Integer>();

    /**
     * Parallel to cumulativeIndexes: the span type used for that block's reflection, which sets
     * both its size and how many columns the reflection cursor moves.
     */
    List<Integer> itemSpans = new ArrayList<Integer>();

    /**
     * One entry per tools tile, in the same order as the layout params, giving the tile type
     * passed to addAppItem when the custom layout is active.
     */
    List<Integer> itemTypes = new ArrayList<Integer>();

    String manufacturer;

    /**
     * Milliseconds allowed between two back presses for the second one to close the activity.
     */
    private long exitConfirmInterval = 2000;

    private long lastBackPressTime = 0;

    private final String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";

    List<ResolveInfo> launcherApps;

    /**
     * Created when the activity object is constructed on the main thread, so posted runnables such
     * as ConfigTask and PopupShowWhenReady run on the main looper after the current callback
     * returns.
     */
    Handler mainHandler = new Handler();

    /**
     * Kept so onDestroy can unregister the same receiver instance that registerReceivers
     * registered.
     */
    private NetworkReceiver connectivityReceiver;

    boolean hasUpdate = false;

    String downloadDir;

    PopupWindow qrPopup = null;

    boolean isActive = true;

    String actionXmlUrl = "http://market.example/uploads/action/action.xml";

    String photoUrl = null;

    List<ActivityData> actionList = new ArrayList<ActivityData>();

    ImageView qrCodeView;

    int imageCount;

    ImageLoader imageLoader;

    com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener;

    DisplayImageOptions displayOptions;

    /**
     * Tools tiles in creation order, filled by addAppItem. The index i here matches cellInfos
     * index i when buildToolsPage loads the tile images.
     */
    List<AppItemView> cellViews = new ArrayList<AppItemView>();

    List<ImageTask> cellInfos = new ArrayList<ImageTask>();

    List<Integer> layoutTypes = new ArrayList<Integer>();

    /**
     * Reflection image jobs left from an earlier build. buildToolsPage attaches them to the new
     * page and then empties the list.
     */
    List<Map<String, Object>> oldCellImages = new ArrayList<Map<String, Object>>();

    Bitmap[] actImages = null;

    long startTime;

    Runnable imageSwapTask;

    Animation enterAnim, exitAnim;

    String qrFilePath = "";

    /* Update download: percent done, and a stop asked for */
    int downloadPercent;

    boolean cancelled = false;

    /* QR popup picture: the next swap shows the welcome picture when true, the demo one when false */
    boolean showWelcomeNext = true;

    /* The device id hint of the tools page */
    TextView hintView;

    /**
     * Turns each entry of layoutTypes into a block of tiles, with the column cursor moving one
     * column per block plus one extra for types 6 and 7. Trace for [4,5,6,7]: type 4 puts a tall
     * tile at x=150; type 5 puts two squares at x=385, y=20 and y=250; type 6 puts a wide tile at
     * x=620 with squares at x=620 and x=855 below; type 7 puts squares at x=1090 and x=1325 with a
     * wide tile at x=1090 below. The column ends at 6, so the settings tile goes at x=1560.
     */
    private AppGridView buildToolsPage() {
        List<LayoutParams> lps = new ArrayList<LayoutParams>();
        // Only these two lists are reset here; the cumulative indexes assume cellViews holds only
        // the tiles created by this build, because they count from its start.
        cumulativeIndexes.clear();
        itemSpans.clear();
        // running count of tool items, used to locate the last item of each block
        int itemCount = 0;
        int column = 0;
        for (int i = 0; i < layoutTypes.size(); i++) {
            switch (layoutTypes.get(i)) {
                case 4:
                    // Type 4 is a single tall tile (span 3, 235x463), so its block's reflection
                    // also uses span 3.
                    lps.add(createSizedParams(column * 235 + 100 + 50, 20, 3));
                    itemCount++;
                    cumulativeIndexes.add(itemCount);
                    itemSpans.add(3);
                    itemTypes.add(3);
                    break;
                case 5:
                    // Type 5 stacks two squares in one column; only the lower one, the block's
                    // last tile, gets a reflection.
                    lps.add(createSizedParams(column * 235 + 100 + 50, 20, 1));
                    lps.add(createSizedParams(column * 235 + 100 + 50, 250, 1));
                    itemCount += 2;
                    cumulativeIndexes.add(itemCount);
                    itemSpans.add(1);

                    itemTypes.add(1);
                    itemTypes.add(1);
                    break;
                case 6:
                    // Type 6 is a wide tile over two squares. The two squares count as separate
                    // blocks, each with its own square reflection, because each one ends a column.
                    lps.add(createSizedParams(column * 235 + 100 + 50, 20, 2));
                    lps.add(createSizedParams(column * 235 + 100 + 50, 250, 1));
                    // The column moves here so the second square lands in the next column; the
                    // loop's increment then moves past it.
                    column++;
                    lps.add(createSizedParams(column * 235 + 100 + 50, 250, 1));
                    itemCount += 2;
                    cumulativeIndexes.add(itemCount);
                    itemSpans.add(1);
                    itemCount++;
                    cumulativeIndexes.add(itemCount);
                    itemSpans.add(1);
                    itemTypes.add(2);
                    itemTypes.add(1);
                    itemTypes.add(1);
                    break;
                case 7:
                    // Type 7 is two squares over a wide tile. The block ends with the wide tile,
                    // so its reflection is span 2 and covers two columns.
                    lps.add(createSizedParams(column * 235 + 100 + 50, 20, 1));
                    lps.add(createSizedParams((column + 1) * 235 + 100 + 50, 20, 1));
                    lps.add(createSizedParams(column * 235 + 100 + 50, 250, 2));
                    column++;
                    itemCount += 3;
                    cumulativeIndexes.add(itemCount);
                    itemSpans.add(2);

                    itemTypes.add(1);
                    itemTypes.add(1);
                    itemTypes.add(2);
                    break;
                default:
                    break;
            }
            column++;
        }
        toolsPage = new AppGridView(getApplicationContext(), 1);
        toolsPage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With the custom layout off, every tile is created with type 0, which picks the
        // AppItemView constructor that takes no layout type.
        if (!AppInstallChecker.isCustomLayout()) {
            for (int i = 0; i < lps.size(); i++) {
                addAppItem(lps.get(i), 1, i, 0);
            }
        } else {
            for (int i = 0; i < lps.size(); i++) {
                addAppItem(lps.get(i), 1, i, itemTypes.get(i));
            }
        }
        String title = getResources().getString(R.string.setting_item_title);
        // The settings tile uses image index 100, so it stays apart from the 0-based tile indexes
        // used by the generated tiles.
        AppItemView settingview = new AppItemView(getApplicationContext(), 100, 1, title, null);
        settingview.getIconView().setBackgroundDrawable(getResources().getDrawable(R.drawable.settings));
        settingview.setPage(toolsPage);
        settingview.setOnItemClickListener(new ItemClickListener(this));
        settingview.setOnItemLongClickListener(new ItemLongClickListener(this));
        // The settings tile goes in the column after the last block, at y=160 with the 150x150
        // size of span 5, and only when there is at least one block.
        if (layoutTypes.size() != 0) {
            toolsPage.addChild(settingview, createSizedParams(column * 235 + 100 + 50, 160, 5));
        }
        /*
         * 工具页中的图片的起始位置
         */
        int startY = 410;
        // Column cursor for reflections, separate from the tile column. In the trace above the
        // reflections go at columns 0,1,2,3,4 and the cursor ends at 6, since the span-2
        // reflection moves it twice.
        int startX = 0;
        try {
            for (int i = 0; i < cumulativeIndexes.size(); i++) {
                ImageView imgView = new ImageView(context);
                // cumulativeIndexes holds 1-based counts, so subtracting 1 picks the block's last
                // tile in cellViews. The tile view is captured to a bitmap, then mirrored.
                Bitmap bitmap = ImageUtils.captureView(cellViews.get(cumulativeIndexes.get(i) - 1));
                imgView.setImageBitmap(ImageUtils.createReflection(bitmap, 0));
                LayoutParams imgParams = createSizedParams(startX * 235 + 100 + 50, startY, itemSpans.get(i));
                List<Map<String, Object>> jobList = new ArrayList<Map<String, Object>>();
                Map<String, Object> cellImage = new HashMap<String, Object>();
                cellImage.put("image", imgView);
                cellImage.put("layout", imgParams);
                jobList.add(cellImage);
                // Each reflection is sent as message 1 with a one-item job list holding the image
                // view and its layout params, instead of being added to the page here.
                Message msg = messageHandler.obtainMessage(1, jobList);
                messageHandler.sendMessage(msg);
                startX++;
                if (itemSpans.get(i) == 2) {
                    startX++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (layoutTypes.size() > 0) {
            try {
                // Reflections from an earlier build are attached before this build's tile images
                // start loading.
                if (oldCellImages.size() > 0) {
                    for (int i = 0; i < oldCellImages.size(); i++) {
                        ImageView image = (ImageView) oldCellImages.get(i).get("image");
                        toolsPage.attachImage(image);
                    }
                    oldCellImages.clear();
                }
                // Loads each tile's icon from the URL of the matching cellInfos entry. If
                // cellInfos is shorter than cellViews, the exception is caught and the remaining
                // tiles get no image.
                for (int i = 0; i < cellViews.size(); i++) {
                    imageLoader.displayImage(cellInfos.get(i).getImageUrl(), cellViews.get(i).getIconView(), displayOptions, loadListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return toolsPage;
    }

    /**
     * Lays installed apps out two per column: even i goes to the top row (y=20) and odd i to the
     * bottom row (y=250), at x=(i/2)*235+150. For i=3 this gives x=385, y=250.
     */
    final AppGridView buildGamesPage() {
        /*
         * 预置游戏图标
         */
        int[] presetIcons = {
                R.drawable.presets_03,
                R.drawable.presets_04,
                R.drawable.presets_05,
                R.drawable.presets_06,
                R.drawable.presets_07,
                R.drawable.presets_08,
                R.drawable.presets_09,
        };
        gamesPage = new AppGridView(getApplicationContext(), 2);
        gamesPage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boolean customLayout = AppInstallChecker.isCustomLayout();
        // With no apps, the page shows only a centered text button, sized by span 200 (290x463) at
        // x=600.
        if (launcherApps == null || launcherApps.size() <= 0) {
            Button defaultButton = new Button(context);
            defaultButton.setBackgroundColor(Color.TRANSPARENT);
            defaultButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            defaultButton.setGravity(Gravity.CENTER);
            defaultButton.setTextColor(Color.parseColor("#fff0f0f0"));
            defaultButton.setTextSize(30.0f);
            defaultButton.setText("对不起，暂无游戏数据！");
            gamesPage.addEmptyView(defaultButton, createSizedParams(600, 20, 200));
            return gamesPage;
        }
        for (int i = 0; i < launcherApps.size(); i++) {
            // The launcher's own package gets no tile, but its index still takes a slot because
            // positions come from i.
            if (!launcherApps.get(i).activityInfo.packageName.equals(getPackageName())) {
                String applicationTitle = launcherApps.get(i).loadLabel(context.getPackageManager()).toString();
                AppItemView itemView;
                // The custom layout passes an extra layout type of 1 to the item constructor, as
                // the tools page does.
                if (customLayout) {
                    itemView = new AppItemView(context, i, 2, applicationTitle, launcherApps.get(i).loadIcon(context.getPackageManager()), 1);
                } else {
                    itemView = new AppItemView(context, i, 2, applicationTitle, launcherApps.get(i).loadIcon(context.getPackageManager()));
                }
                itemView.setPage(gamesPage);
                itemView.setTag(launcherApps.get(i));
                itemView.setOnItemClickListener(new GameItemClickListener(this));
                itemView.setOnItemLongClickListener(new GameItemLongClickListener(this));
                LayoutParams defaultParams;
                /*
                 * 游戏图片的起始位置
                 */
                int startX = 50;
                int startY = 20;
                if (i % 2 == 0) {
                    startY = 20;
                    startX = (i / 2) * 235 + 100 + 50;
                    defaultParams = createSizedParams(startX, startY, 1);
                    gamesPage.addChild(itemView, defaultParams);
                } else {
                    startY = 250;
                    startX = (i / 2) * 235 + 100 + 50;
                    defaultParams = createSizedParams(startX, startY, 1);
                    gamesPage.addChild(itemView, defaultParams);
                    ImageView picture = new ImageView(context);
                    Bitmap bitmap = ImageUtils.captureView(itemView);
                    picture.setImageBitmap(ImageUtils.createReflection(bitmap, 0));
                    // Preset pictures cycle through the seven entries by index. For i=3 that is
                    // the fourth entry, presets_06, and i=10 wraps to the fourth entry too.
                    int presetResId = presetIcons[i % presetIcons.length];
                    Bitmap source = AppInstallChecker.decodeResource(context, presetResId);
                    source = ImageUtils.createReflection(source, 0);
                    picture.setBackgroundDrawable(new BitmapDrawable(source));
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP);
                    params.height = DensityUtils.dpToPx(context, 210);
                    params.width = DensityUtils.dpToPx(context, 210);
                    // Unlike the tile margins, these values are given in dp and converted. For i=3
                    // the left margin is 112+235+50 = 397dp and the top margin is 470dp.
                    params.leftMargin = DensityUtils.dpToPx(context, 112 + (i / 2) * 235 + 50);
                    params.topMargin = DensityUtils.dpToPx(context, 270 + 200);
                    gamesPage.addChild(picture, params);
                }
            }
        }
        return gamesPage;
    }

    /**
     * Reads the network state and sets the online or offline status icon from the application
     * status; a status of 0 counts as offline. It must run before initTabs and postChannelData,
     * which use systemInfo.
     */
    private void initSystemInfo() {
        systemInfo = (SystemInfoView) findViewById(R.id.system_info);
        networkConnected = systemInfo.isConnected();
        statusIcon = (ImageView) findViewById(R.id.ic_status);
        if (CalberioApplication.getInstance().getStatus() == 0) {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.smartstick_ic_offline));
        } else {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.smartstick_ic_online));
        }
    }

    /**
     * Queries every activity that answers MAIN with the LAUNCHER category, removes this app's own
     * entries from the list, and, when refreshUI is set, sends message 512 so the UI can react.
     */
    private void loadLauncherApps(boolean refreshUI) {
        getPackageManager().getInstalledPackages(0);
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherApps = getPackageManager().queryIntentActivities(mainIntent, 0);
        if (null != launcherApps && launcherApps.size() > 0) {
            for (int i = 0; i < launcherApps.size(); i++) {
                if (launcherApps.get(i).activityInfo.packageName.equals(getPackageName())) {
                    launcherApps.remove(i);
                }
            }
        }
        if (refreshUI) {
            messageHandler.sendEmptyMessage(512);
        }
    }

    /**
     * Synchronized so that calls from different threads set slots in actImages one at a time.
     * actImages must already be allocated with more than index slots. An empty URL clears the slot
     * at once; otherwise a thread loads the image for that index.
     */
    private synchronized void loadActImage(String actImgUrl, int index) {
        if (TextUtils.isEmpty(actImgUrl)) {
            actImages[index] = null;
        } else {
            Log.e("loadActImage", "actImgUrl====" + actImgUrl);
            Log.e("loadActImage", "index====" + index);
            new ActImageLoadThread(this, actImgUrl, index).start();
        }
    }

    /**
     * When no stored config object exists yet, ConfigTask is posted to the main looper, so it runs
     * after onCreate returns.
     */
    private void ensureLocalConfig() {
        if (AppInstallChecker.getSerializable(context) == null) {
            Log.e("aaaa", "getSerializable");
            postConfigTask();
        }
    }

    /**
     * Loads bg.png and sends message 1280 only when a bitmap came back, so a missing image leaves
     * the default background in place.
     */
    private void initBackground() {
        Log.e("aaaa", "initBgImg");
        backgroundBitmap = BitmapUtils.loadBitmap(context, "bg.png");
        if (null != backgroundBitmap) {
            messageHandler.sendEmptyMessage(1280);
        }
    }

    /**
     * Depends on initTabs having set the tab views and contentLayout, and on initImageLoader
     * having run, since buildToolsPage loads tile images.
     */
    final void initPager() {
        /* 设置两个页面对象，第一个是工具页，第二个是游戏页 */
        pages.add(0, buildToolsPage());
        // The tools page is built first, so the adapter shows it at position 0 and the games page
        // at position 1.
        pages.add(1, buildGamesPage());
        pager = (ViewPager) findViewById(R.id.main_pager);
        pagerAdapter = new LauncherPagerAdapter(this, pages);
        /* 设置适配器 */
        pager.setAdapter(pagerAdapter);
        /* 设置滑动监听器 */
        pager.setOnPageChangeListener(new PageChangeListener(this));
        pager.setCurrentItem(0);
        // Hides the content area that initTabs may have made visible, and marks the first tab as
        // selected by showing its indicator.
        contentLayout.setVisibility(View.GONE);
        tabIndicatorTwo.setVisibility(View.INVISIBLE);
        tabIndicatorOne.setVisibility(View.VISIBLE);
        tabButtonTwo.setBackgroundDrawable(null);
        Log.e("aaaa", "InitViewPager");
        messageHandler.sendEmptyMessage(1536);
    }

    /**
     * Sets up both tabs with click and focus listeners, each tied to a page index (0 tools, 1
     * games), and then shows either the content area or the no-network view.
     */
    private void initTabs() {
        /* 标签栏初始化 第一个匹配工具页的TAG */
        tabButtonOne = (TextView) findViewById(R.id.tab_one);
        tabButtonTwo = (TextView) findViewById(R.id.tab_two);
        tabIndicatorOne = (TextView) findViewById(R.id.tab_one_indicator);
        tabIndicatorTwo = (TextView) findViewById(R.id.tab_two_indicator);
        /* 焦点获得变化时标签布局变化 */
        tabButtonOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_tool));
        tabButtonOne.setOnClickListener(new TabClickListener(this, 0));
        tabButtonTwo.setOnClickListener(new TabClickListener(this, 1));
        tabButtonOne.setOnFocusChangeListener(new TabFocusListener(this, 0, tabIndicatorOne));
        tabButtonTwo.setOnFocusChangeListener(new TabFocusListener(this, 1, tabIndicatorTwo));
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.no_network);
        if (!systemInfo.isConnected()) {
            showNoNetwork();
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            tabButtonOne.requestFocus();
        }
    }

    /**
     * The retry button sets itself as the next focus for down, right and left, so remote-control
     * navigation stays on it while the no-network view is shown.
     */
    final void showNoNetwork() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        Button retryBtn = (Button) findViewById(R.id.retry_button);
        retryBtn.requestFocus();
        retryBtn.setNextFocusDownId(R.id.retry_button);
        retryBtn.setNextFocusRightId(R.id.retry_button);
        retryBtn.setNextFocusLeftId(R.id.retry_button);
        retryBtn.setOnClickListener(new NoNetClickListener(this));
    }

    /**
     * Sets up the shared image loader for tile icons: cache in memory and on disk with MD5 file
     * names, a 20 MB disk cache, rounded corners of radius 2, and LIFO order so the most recently
     * requested images load first.
     */
    private void initImageLoader() {
        displayOptions = new Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();
        loadListener = new ImageLoadListener(this);
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(20 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs().build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Creates one tools tile, gives it the add-item click listener and appends it to cellViews
     * before adding it to toolsPage. toolsPage must already exist, and the order of cellViews
     * follows the order of the calls.
     */
    public void addAppItem(LayoutParams sizedParams, int viewType, int imageIndex, int layoutType) {
        AppItemView item;
        if (layoutType == 0) {
            item = new AppItemView(getApplicationContext(), imageIndex, viewType, null, null);
        } else {
            item = new AppItemView(getApplicationContext(), imageIndex, viewType, null, null, layoutType);
        }
        item.setPage(toolsPage);
        item.setOnItemClickListener(new ItemAddListener(this));
        cellViews.add(item);
        toolsPage.addChild(item, sizedParams);
    }

    /**
     * Runs only while cellInfos is empty, so once the tile data has arrived later calls do
     * nothing. It sends action 7 with a JSON dataList built from preference values, falling back
     * to the device info for the channel id and manufacturer. The request runs on a GameListLoader
     * thread.
     */
    public void postChannelData(String tag, String extra, int index) {
        if (cellInfos == null || cellInfos.size() <= 0) {
            DeviceInfo deviceInfo = ConfigManager.getInstance(context).getDeviceInfo();
            // The default apiUrl is replaced only when the device info gives a non-empty URL.
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getApiUrl())) {
                apiUrl = deviceInfo.getApiUrl();
            }
            Map params = new HashMap();
            params.put("action", "7");
            String channelId = PrefUtils.getString(getApplicationContext(), "channelId", "");
            if (TextUtils.isEmpty(channelId) && deviceInfo != null) {
                channelId = deviceInfo.getChannelId();
            }
            String language = AppInstallChecker.getLanguage();
            manufacturer = PrefUtils.getString(getApplicationContext(), "argManufacturer", "");
            if (TextUtils.isEmpty(manufacturer) && deviceInfo != null) {
                manufacturer = deviceInfo.getManufacturer();
            }
            // The JSON is built by string concatenation, with argDeviceTag fixed at 2 and mac_id
            // taken from preferences, defaulting to empty.
            String dataList = "{\"argChannelId\":\"" + channelId + "\",\"mac_id\":\""
                    + PrefUtils.getString(getApplicationContext(), "macid", "") + "\",\"language\":\"" + language
                    + "\",\"argManufacturer\":\"" + manufacturer + "\",\"argDeviceTag\":\"2\"}";
            Log.e("aaaa", dataList);
            params.put("dataList", dataList);
            if (systemInfo.isConnected()) {
                noNetworkLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            new GameListLoader(this, params).start();
        }
    }

    /**
     * Maps a span type to a fixed pixel size and places it with absolute left and top margins: 1
     * is a 235 square, 2 is wide (468x235), 3 is tall (235x463), 4 is 130x230, 5 is the 150
     * settings square, 100 is a 10x468 strip and 200 is the 290x463 empty-games box.
     */
    private LayoutParams createSizedParams(int startX, int startY, int spanType) {
        LayoutParams imgParams = null;
        switch (spanType) {
            case 1:
                imgParams = new LayoutParams(235, 235);
                break;
            case 2:
                imgParams = new LayoutParams(468, 235);
                break;
            case 3:
                imgParams = new LayoutParams(235, 463);
                break;
            case 4:
                imgParams = new LayoutParams(130, 230);
                break;

            case 5: // 工具的设置项目位置
                imgParams = new LayoutParams(150, 150);
                break;
            case 100:
                imgParams = new LayoutParams(10, 468);
                break;
            case 200:
                imgParams = new LayoutParams(290, 463);
                break;

            default:
                break;
        }
        imgParams.leftMargin = startX;
        imgParams.topMargin = startY;
        return imgParams;
    }

    /**
     * Row params with a fixed top margin of 460. Span 2 gives 450x215; any other value gives a 215
     * square.
     */
    LayoutParams createRowParams(int startX, int spanType) {
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (spanType) {
            case 2:
                rowParams.height = 215;
                rowParams.width = 450;
                break;
            case 1:
            default:
                rowParams.height = 215;
                rowParams.width = 215;
                break;
        }
        rowParams.leftMargin = startX;
        rowParams.topMargin = 460;
        return rowParams;
    }

    /**
     * Fixed 270x220 box at left 110, top 462.
     */
    final LayoutParams createDefaultParams() {
        LayoutParams defaultParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        defaultParams.height = 220;
        defaultParams.width = 270;
        defaultParams.leftMargin = 110;
        defaultParams.topMargin = 462;
        return defaultParams;
    }

    private void startPrefetchThread() {
        new PhotoUrlParser(this).start();
    }

    private void loadAnimations() {
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.popup_qr_enter);
        enterAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.popup_qr_exit);
        exitAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void startLoadingThread() {
        new LoadingThread(this).start();
    }

    final void startSyncThread() {
        new SyncThread(this).start();
    }

    final void startCheckThread() {
        new UpdateCheckThread(this).start();
    }

    /**
     * Shows the update description in a popup 700dp wide. updateInfo must already be set. The
     * download button opens the button layout through MenuToggleClickListener, and the close
     * button dismisses.
     */
    final void showUpdatePopup() {
        View updateView = LayoutInflater.from(context).inflate(R.layout.popup_upgrade, null);
        Button downloadBtn = (Button) updateView.findViewById(R.id.btn_download);
        Button closeBtn = (Button) updateView.findViewById(R.id.btn_close);
        TextView upgradetitle = (TextView) updateView.findViewById(R.id.txt_upgrade_title);
        android.widget.LinearLayout upgradeButtonsLayout = (android.widget.LinearLayout) updateView.findViewById(R.id.upgrade_buttons);
        downloadProgress = (ProgressBar) updateView.findViewById(R.id.pb_download);
        upgradetitle.setText(updateInfo.getDesc());
        downloadBtn.setOnClickListener(new MenuToggleClickListener(this, upgradeButtonsLayout));
        downloadBtn.setFocusable(true);
        downloadBtn.setFocusableInTouchMode(true);
        closeBtn.setFocusable(true);
        closeBtn.setFocusableInTouchMode(true);
        downloadBtn.requestFocus();
        closeBtn.setOnClickListener(new MenuDismissClickListener(this));
        // The popup window is created only on the first call and kept in updatePopup for later
        // calls.
        if (updatePopup == null) {
            updatePopup = new PopupWindow(updateView, DensityUtils.dpToPx(context, 700), LayoutParams.WRAP_CONTENT);
            updatePopup.setAnimationStyle(R.style.PopupAnimation);
            // An empty drawable is set as the background, as the platform PopupWindow needs a
            // background for outside touches to dismiss it.
            BitmapDrawable bd = new BitmapDrawable();
            updatePopup.setBackgroundDrawable(bd);
            updatePopup.setOutsideTouchable(true);
            updatePopup.setFocusable(true);
        }
        // The popup is shown by a runnable posted to the main handler instead of being shown here.
        PopupShowWhenReady popupTask = new PopupShowWhenReady(this);
        mainHandler.post(popupTask);
    }

    final void startDownload() {
        new ApkDownloadThread(this).start();
    }

    /**
     * Looks in downloadDir for a file named by a fixed prefix plus the update version, and opens
     * the system package installer through a file URI only if the file exists.
     */
    final void installDownloadedApk() {
        File apkFile = new File(downloadDir, "辣椒TV" + updateInfo.getVersion());
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Builds the QR target URL as the configured base URL plus an os value and a fixed channel,
     * and writes a 320x320 code with the app icon in its center to erweima.jpg in the storage
     * directory. The device info must be non-null.
     */
    final void generateQrCode() {
        String urlQrcode = ConfigManager.getInstance(context).getDeviceInfo().getQrCodeUrl();
        Log.e("urlQrcode", urlQrcode);
        boolean isTob = ConfigManager.getInstance(context).getDeviceInfo().isTob();
        // The consumer edition always uses os=android, even when the device info says tob. For
        // example, a tob device gets "?os=tob", but a consumer-edition build forces "?os=android".
        if (AppInstallChecker.isConsumerEdition(context)) {
            isTob = false;
        }
        String os = isTob ? "tob" : "android";
        String qrcodeUrl = new StringBuilder(String.valueOf(urlQrcode)).append("?os=").append(os).append("&channel=calberio_tv").toString();
        // qrFilePath is set before the image is written, and showQrPopup decodes whatever file is
        // at that path.
        qrFilePath = new StringBuilder(String.valueOf(AppInstallChecker.getStorageDir(context))).append(File.separator).append("erweima.jpg").toString();
        QrCodeUtils.createQrCode(qrcodeUrl, 320, 320, BitmapFactory.decodeResource(getResources(), R.drawable.icon), qrFilePath);
    }

    private void postConfigTask() {
        ConfigTask configTask = new ConfigTask(this);
        mainHandler.post(configTask);
    }

    /**
     * Inflates a new QR view on each call, loads the QR image from qrFilePath, and swaps in the
     * business artwork when the build is not the consumer edition.
     */
    final void showQrPopup() {
        qrPopupView = LayoutInflater.from(context).inflate(R.layout.popup_qr, null);
        TextView txt_aplication_address = (TextView) qrPopupView.findViewById(R.id.txt_aplication_address);
        wifiImageView = (ImageView) qrPopupView.findViewById(R.id.qr_image);
        qrCodeView = (ImageView) qrPopupView.findViewById(R.id.qr_code);
        if (!TextUtils.isEmpty(qrFilePath)) {
            Bitmap qrBitmap = BitmapFactory.decodeFile(qrFilePath);
            qrCodeView.setImageBitmap(qrBitmap);
        }
        if (!AppInstallChecker.isConsumerEdition(context)) {
            qrPopupView.findViewById(R.id.index).setBackgroundResource(R.drawable.index_tob);
            qrPopupView.findViewById(R.id.ll_middle).setBackgroundResource(R.drawable.downloadqr_tob_bg);
            qrPopupView.findViewById(R.id.administration).setBackgroundResource(R.drawable.enterprice_hotline);
            qrPopupView.findViewById(R.id.txt_game_aim).setVisibility(View.INVISIBLE);
        }
        // An empty SSID hides the Wi-Fi label instead of showing "Wi-Fi:" with no name.
        if ("".equals(systemInfo.getSsid())) {
            txt_aplication_address.setVisibility(View.GONE);
        } else {
            txt_aplication_address.setText("Wi-Fi:" + systemInfo.getSsid());
        }
        wifiImageView.setImageResource(R.drawable.qr_box);
        // With a welcome picture loaded, the picture swap starts 5 seconds after the popup opens,
        // and exitAnim's listener handles the switch between the pictures. loadAnimations must
        // have run first.
        if (welcomeBitmap != null) {
            if (imageSwapTask == null) {
                imageSwapTask = new ImageAnimationStarter(this);
            }
            wifiImageView.postDelayed(imageSwapTask, 5000);
            exitAnim.setAnimationListener(new ImageSwitchListener(this));
        }
        qrPopupView.setOnClickListener(new PopupDismissClickListener(this));
        // As with the update popup, the window is created once and reused; it fills the screen and
        // is centered on main_root.
        if (null == qrPopup) {
            qrPopup = new PopupWindow(qrPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            qrPopup.setAnimationStyle(R.style.PopupAnimation);
            BitmapDrawable bd = new BitmapDrawable();
            qrPopup.setBackgroundDrawable(bd);
            qrPopup.setOutsideTouchable(true);
            qrPopup.setFocusable(true);
        }
        qrPopup.showAtLocation((View) findViewById(R.id.main_root), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a dialog whose message is the network-service text, then str, then the retry text.
     */
    final void showErrorDialog(String str) {
        int displayWidth, displayHeight;
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        messageDialog = new AlertDialog.Builder(CalberioLauncherMainActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.app_message, null);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialogMessage = (TextView) view.findViewById(R.id.textView);
        Button close = (Button) view.findViewById(R.id.btnCancel);
        dialogMessage.setText(getString(R.string.message_network_network_service) + str + getString(R.string.message_network_retry));
        close.setOnClickListener(new DialogClickListener(this));
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setOnKeyListener(new DialogKeyListener(this));
        messageDialog.show();
        // The size is set after show(): 40% of the display in each direction, so a 1920x1080
        // display gives a 768x432 dialog.
        WindowManager.LayoutParams params = messageDialog.getWindow().getAttributes();
        params.height = (int) (displayHeight * 0.4);
        params.width = (int) (displayWidth * 0.4);
        messageDialog.getWindow().setAttributes(params);
        messageDialog.getWindow().setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the later steps rely on its views
        // (main_root, system_info, the tabs) being present.
        setContentView(R.layout.calberio_launcher_main);
        // Loads the animations early because showQrPopup sets a listener on exitAnim.
        loadAnimations();
        // Start time for the elapsed-time log written near the end of onCreate.
        startTime = System.currentTimeMillis();
        context = this;
        rootLayout = (LinearLayout) findViewById(R.id.main_root);
        initBackground();
        // The same intent is kept so onBackPressed can stop this service when the user exits.
        aidlIntent = new Intent("com.renmevex.tv.aidl").setPackage("com.renmevex.tv");
        startService(aidlIntent);
        initSystemInfo();
        generateQrCode();
        ensureLocalConfig();
        // The receiver is registered before requestDeviceInfo sends its broadcasts, so it can
        // receive the replies on the matching info actions.
        registerReceivers(context);
        // The image loader must be set up before any tools page is built, since buildToolsPage
        // calls displayImage.
        initImageLoader();
        startPrefetchThread();

        // Passing true sends message 512 once the app list is read.
        loadLauncherApps(true);
        // Runs after initSystemInfo because it reads systemInfo to choose between the content and
        // no-network views.
        initTabs();
        super.onCreate(savedInstanceState);
        startLoadingThread();
        LogUtils.log("System  Ui创建完成:" + (System.currentTimeMillis() - startTime));
        com.calberio.lajoinadapter.CalberioAdapter.init(this, 3);
        requestDeviceInfo();
        Intent downloadservice = new Intent(this, DriverDownloadService.class);
        startService(downloadservice);
    }

    @Override
    protected void onDestroy() {
        // All teardown steps share one try block, so an exception in an early step skips the steps
        // after it.
        try {
            systemInfo.release(context);
            context.unregisterReceiver(connectivityReceiver);
            Intent downloadservice = new Intent(this, DriverDownloadService.class);
            stopService(downloadservice);
            com.calberio.lajoinadapter.CalberioAdapter.release(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Needs the listener set by initImageLoader to be an ImageLoadListener, because it is cast to
     * one. The list of shown images is cleared on every back press.
     */
    @Override
    public void onBackPressed() {
        ImageLoadListener listener = (ImageLoadListener) loadListener;
        listener.clearShownImages();
        long currentTime = System.currentTimeMillis();
        // With 2000 ms allowed: a press at 10,000 ms shows the toast and records the time, and a
        // second press at 11,500 ms (1,500 ms later) stops the service and finishes. A second
        // press at 12,500 ms (2,500 ms later) only shows the toast again.
        if ((currentTime - lastBackPressTime) < exitConfirmInterval) {
            stopService(aidlIntent);
            super.onBackPressed();
            finish();
        } else {
            ToastUtils.makeToast(context, getString(R.string.launcher_exit)).show();
            lastBackPressTime = currentTime;
        }
    }

    /**
     * One NetworkReceiver handles device connect and disconnect, connectivity changes, page
     * refresh, game download and install state, and the device info replies. Registration failures
     * are caught and only printed.
     */
    private void registerReceivers(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.device.connect");
            filter.addAction("com.device.loss.connect");
            filter.addAction(connectivityAction);
            filter.addAction("com.lajon.refresh.page");
            filter.addAction("com.renmevex.game.download.state");
            filter.addAction("come.renmevex.game.install.state");
            filter.addAction("com.device.connect.info");
            filter.addAction("com.renmevex.getinfo.channelId");
            filter.addAction("com.renmevex.getinfo.key");
            filter.addAction("com.renmevex.nofit");
            connectivityReceiver = new NetworkReceiver(this);
            context.registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the three request broadcasts whose replies come back on the device-info, channel-id
     * and key actions that registerReceivers listens for.
     */
    private void requestDeviceInfo() {
        Intent intent = new Intent("com.device.connect.flag");
        sendBroadcast(intent);
        Intent intent_channelId = new Intent("com.renmevex.getinfo.channelId.flag");
        sendBroadcast(intent_channelId);
        Intent keyIntent = new Intent("com.renmevex.getinfo.key.flag");
        sendBroadcast(keyIntent);
    }

    /**
     * Starts page tracking in both analytics helpers and refreshes the system info view; any
     * failure here is caught so that super.onResume still runs.
     */
    @Override
    protected void onResume() {
        try {
            StatisticsAgent.onPageStart("CalberioLauncherMainActivity");
            StatisticsAgent.onResume(this);
            com.analytics.page.PageTracker.getInstance(context).onPageStart("CalberioLauncherMainActivity", "com.calberio.launcher.CalberioLauncherMainActivity");
            systemInfo.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Ends the page tracking that onResume started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd("CalberioLauncherMainActivity");
        StatisticsAgent.onPause(this);
        com.analytics.page.PageTracker.getInstance(context).onPageEnd();
    }
}
