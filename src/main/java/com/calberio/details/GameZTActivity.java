/*
 * Lists the games of one topic. onCreate reads the topic id and tracking extras, sets up image
 * loading, the status icon and the page label, then passes an action "4" request to a
 * RecommendFetchThread. buildGameGrid turns gameItems into an AppGridView of AppItemViews laid out
 * in columns of three, with icons loaded asynchronously. onResume registers a GameZTReceiver for
 * device and game state broadcasts, and onPause unregisters it.
 */
package com.calberio.details;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmevex.data.StatisticsAgent;
import com.calberio.config.ConfigManager;
import com.calberio.config.DeviceInfo;
import com.calberio.launcher.AppGridView;
import com.calberio.launcher.AppItemView;
import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;
import com.calberio.util.PrefUtils;
import com.calberio.widget.SystemInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameZTActivity extends Activity
{

  private SystemInfoView systemInfoView;

  Handler handler = new GameZTHandler(this);

  ImageView statusIcon;

  Context context;

  TextView titleView;

  ViewPager viewPager;

  ViewListPagerAdapter pagerAdapter;

  AppGridView gameGrid;

  List<AppGridView> pageViews = new ArrayList();

  /**
   * buildGameGrid creates one item view per entry, in list order, and reads name, score and icon
   * URL from each.
   */
  List<RecommendGame> gameItems = new ArrayList();

  private TextView pageLabel;

  private String topicId;

  private int recommendLocation;

  private int clickSource;

  /**
   * Default endpoint; requestGameList replaces it when the device info supplies a non-empty server
   * URL.
   */
  String apiUrl = "http://market.example/service/api.aspx";
  private DisplayImageOptions displayOptions;
  com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener;
  private ImageLoader imageLoader;
  private GameZTReceiver stateReceiver;

  /**
   * Every grid cell is a fixed 325 x 155 px; only the margins vary.
   */
  private RelativeLayout.LayoutParams createLayoutParams(int leftMargin, int topMargin)
  {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
      325, 155);
    layoutParams.leftMargin = leftMargin;
    layoutParams.topMargin = topMargin;
    return layoutParams;
  }

  private void initSystemInfo() {
    this.systemInfoView = ((SystemInfoView)findViewById(R.id.systeminfo));
    this.statusIcon = ((ImageView)findViewById(R.id.status_icon));
    if (CalberioApplication.getInstance().getStatus() == 0)
      this.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.state_net_connectfault));
    else
      this.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.state_net_connectok));
  }

  private void registerStateReceiver(Context context)
  {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.device.connect");
    intentFilter.addAction("com.device.loss.connect");
    intentFilter.addAction("com.renmevex.game.download.state");
    intentFilter.addAction("come.renmevex.game.install.state");
    intentFilter.addAction("com.renmevex.game.uninstall");
    this.stateReceiver = new GameZTReceiver(this);
    context.registerReceiver(this.stateReceiver, intentFilter);
  }

  /**
   * Missing channelId or macid preferences become empty strings. For example, channelId "7", pid
   * "42", macid "m", location 1 and source 2 give
   * {"argChannelId":"7","pid":"42","mac_id":"m","argRecommend_Location":"1","argClickSource":"2","argDeviceTag":"2"},
   * with every number sent as a string.
   */
  private void requestGameList(String pid)
  {
    String channelId;
    DeviceInfo deviceInfo = ConfigManager
      .getInstance(this.context).getDeviceInfo();
    // Without device info or with an empty URL, the default apiUrl stays in place.
    if ((deviceInfo != null) && (!TextUtils.isEmpty(deviceInfo.getServerUrl())))
      this.apiUrl = deviceInfo.getServerUrl();
    Map map = new HashMap();
    map.put("action", "4");
    channelId = PrefUtils.getString(getApplicationContext(),
      "channelId", "");
    String macId = PrefUtils.getString(getApplicationContext(),
      "macid", "");
    map.put("dataList", "{\"argChannelId\":\"" + channelId + 
      "\",\"pid\":\"" + pid + "\",\"mac_id\":\"" + macId +
      "\",\"argRecommend_Location\":\"" + this.recommendLocation + 
      "\",\"argClickSource\":\"" + 
      this.clickSource + "\",\"argDeviceTag\":\"2\"}");
    // apiUrl is updated before the thread starts, so the thread sees the chosen endpoint.
    RecommendFetchThread thread = new RecommendFetchThread(this, map);
    thread.start();
  }

  private void initPager()
  {
    this.viewPager = ((ViewPager)findViewById(R.id.viewpager));
    this.titleView = ((TextView)findViewById(R.id.label));
    this.pageLabel = ((TextView)findViewById(R.id.pages));
    this.pageLabel
      .setOnFocusChangeListener(new ZTFocusBackgroundListener(this));
    this.pageLabel.setOnClickListener(new ZTFinishListener(this));
  }

  final AppGridView buildGameGrid() {
    // Each call replaces gameGrid with a new, empty grid.
    this.gameGrid = new AppGridView(this.context, 3);
    this.gameGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    int i = 0;
    // Items fill columns of three rows; each column is 360px further right.
    while (i < this.gameItems.size()) {
      AppItemView view = new AppItemView(
        this.context, null, this.gameItems.get(i).getName(),
        Float.valueOf(this.gameItems.get(i).getScore()), i);
      // The image loads asynchronously; image_bg shows in the icon until loading completes.
      this.imageLoader.displayImage(
        this.gameItems.get(i).getIconUrl(), view.getIconView(),
        this.displayOptions, this.loadListener);

      view.attachToGrid(this.gameGrid);
      view.setOnClickListener(new RecommendItemClickListener(this));
      // Column = i / 3 and row = i % 3. Row tops 10, 190 and 370 leave 25 px between 155 px cells,
      // and 360 px column steps leave 35 px between 325 px cells. For example, i = 4 gives left 1
      // * 360 + 100 = 460 and top 190; i = 0 gives left 100, top 10.
      if (i % 3 == 0)
        this.gameGrid.addItem(view, 
          createLayoutParams(i / 3 * 360 + 100, 10));
      else if (i % 3 == 1)
        this.gameGrid.addItem(view, 
          createLayoutParams(i / 3 * 360 + 100, 
          190));
      else if (i % 3 == 2)
        this.gameGrid.addItem(view, 
          createLayoutParams(i / 3 * 360 + 100, 
          370));
      ++i;
    }
    return this.gameGrid;
  }

  /**
   * Same display and loader settings as the detail screen, except for a disk cache of 50 * 1024 *
   * 1024 = 52,428,800 bytes. The shared singleton keeps whichever configuration is initialized
   * first.
   */
  private void initImageLoader() {
    this.displayOptions = new Builder()
      .showImageOnLoading(R.drawable.image_bg)
      .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();
    this.loadListener = new GameZTFadeInListener(this);

    com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.context)
      .threadPriority(3).denyCacheImageMultipleSizesInMemory()
      .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
      .diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs()
      .build();
    this.imageLoader = ImageLoader.getInstance();
    this.imageLoader.init(config);
  }

  /**
   * The cast requires initImageLoader to have assigned a GameZTFadeInListener.
   */
  public void onBackPressed()
  {
    ((GameZTFadeInListener)this.loadListener).clearLoaded();
    super.onBackPressed();
    finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before initSystemInfo and initPager look up their views.
    setContentView(R.layout.recommendlist);
    this.context = this;
    this.topicId = getIntent().getStringExtra("intent_key_map");
    this.recommendLocation = getIntent().getIntExtra(
      "argRecommend_Location", 0);
    this.clickSource = getIntent().getIntExtra("argClickSource", 0);
    initImageLoader();
    initSystemInfo();
    initPager();
    // A null topicId is concatenated as the text "null" in the pid field.
    requestGameList(this.topicId);
  }

  protected void onDestroy() {
    super.onDestroy();
    this.systemInfoView.release(this.context);
  }

  protected void onPause() {
    super.onPause();
    StatisticsAgent.onPageEnd(GameZTActivity.class.getSimpleName());
    StatisticsAgent.onPause(this);
    com.analytics.page.PageTracker.getInstance(this).onPageEnd();
    // Pairs with the registration in onResume, which creates a new receiver each time.
    unregisterReceiver(this.stateReceiver);
  }

  protected void onResume() {
    super.onResume();
    StatisticsAgent.onPageStart(GameZTActivity.class.getSimpleName());
    StatisticsAgent.onResume(this);
    com.analytics.page.PageTracker.getInstance(this)
      .onPageStart(GameZTActivity.class.getSimpleName(), GameZTActivity.class.getName());
    this.systemInfoView.refresh();
    registerStateReceiver(this.context);
  }
}
