/*
 * Shows the detail screen for the game named by the "intent_key_map" extra. onCreate reads the
 * extras, sets up image loading and the network status icon, and starts a RequestGameInfoThread
 * that is given this activity. It then binds the views and chooses the action button text from the
 * install check and the application cache. Listener objects built with this activity handle clicks
 * and focus on the button and on the video area. onResume registers a GameDetailReceiver for
 * device and game state broadcasts, and onPause unregisters it, so those two calls must stay
 * paired.
 */
package com.calberio.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmevex.data.StatisticsAgent;
import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;
import com.calberio.util.AppInstallChecker;
import com.calberio.widget.SystemInfoView;

import java.util.HashMap;

public class GameDetalisActivity extends Activity {
    /**
     * Set to the activity itself in onCreate; used for the install check, the image loader
     * configuration and receiver registration.
     */
    Context context;

    /**
     * Created during construction, before onCreate runs, and given a reference to this activity.
     */
    Handler handler = new DetailHandler(this);

    String packageName;

    TextView titleView;
    ImageView iconView;
    TextView categoryView;
    Button actionButton;
    TextView summaryView;
    ImageView screenshotView1;
    ImageView screenshotView2;
    ImageView screenshotView3;
    RatingBar ratingBar;

    ImageView coverView;
    private RelativeLayout actionLayout;

    private boolean firstRun = true;
    ImageView playIcon;
    ImageView qrIcon;

    private SystemInfoView systemInfoView;
    ImageView statusIcon;

    /**
     * Read from the intent in onCreate; 0 when the extra is absent.
     */
    int recommendLocation;

    int clickSource;

    DisplayImageOptions displayOptions;

    /**
     * Declared as the library interface, but onBackPressed casts it to GameDetailFadeInListener,
     * so initImageLoader must keep assigning that type.
     */
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener;

    ImageLoader imageLoader;

    /**
     * 0 when AppInstallChecker reports packageName installed, 1 in every other branch of initViews.
     */
    int gameState;

    GameInfo gameInfo;

    TextView sizeText;

    /* The video area: the player, its hint, and the frame shown while the area has focus */
    VideoView videoView;

    View playHint;

    View videoFrame;

    /* Shown while the action button has focus */
    View focusIndicator;

    /* Set once the video plays, so that onResume plays it again */
    boolean autoPlay;

    /**
     * Reads the application status once: status 0 shows the connect-fault icon, and any other
     * value shows the connect-ok icon.
     */
    private void initSystemInfo() {
        systemInfoView = (SystemInfoView) findViewById(R.id.systeminfo);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        if (CalberioApplication.getInstance().getStatus() == 0) {
            statusIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.state_net_connectfault));
        } else {
            statusIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.state_net_connectok));
        }
    }

    /**
     * clearLoaded runs before the superclass handles back; the cast needs initImageLoader to have
     * run.
     */
    @Override
    public void onBackPressed() {
        ((GameDetailFadeInListener) loadListener).clearLoaded();
        super.onBackPressed();
        finish();
    }

    /**
     * A new instance is created on every onResume; onPause unregisters the one created most
     * recently.
     */
    private GameDetailReceiver stateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initSystemInfo and initViews look up their views.
        setContentView(R.layout.recommend_gamedetailview);
        context = this;
        // packageName is null when the extra is absent; the two int extras default to 0.
        packageName = getIntent().getStringExtra("intent_key_map");
        recommendLocation = getIntent().getIntExtra("argRecommend_Location", 0);
        clickSource = getIntent().getIntExtra("argClickSource", 0);
        // systemInfoView is bound here in onCreate, and onResume and onDestroy call it afterwards.
        initImageLoader();
        initSystemInfo();
        fetchDetails();
        initViews();
    }

    /**
     * Registers a new GameDetailReceiver on the given context for two device connection actions
     * and three game state actions, using the action strings exactly as written here.
     */
    private void registerStateReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.device.connect");
        intentFilter.addAction("com.device.loss.connect");
        intentFilter.addAction("com.renmevex.game.download.state");
        intentFilter.addAction("come.renmevex.game.install.state");
        intentFilter.addAction("com.renmevex.game.uninstall");
        stateReceiver = new GameDetailReceiver(this);
        context.registerReceiver(stateReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart(GameDetalisActivity.class.getSimpleName());
        StatisticsAgent.onResume(this);
        com.analytics.page.PageTracker.getInstance(this)
                .onPageStart(GameDetalisActivity.class.getSimpleName(),
                        GameDetalisActivity.class.getName());
        systemInfoView.refresh();
        // Registration happens on every resume, and onPause undoes it, so each visible period has
        // exactly one registered receiver.
        registerStateReceiver(context);
        // autoPlay is false until something sets it, so the first resume never starts the video.
        if (autoPlay) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        systemInfoView.release(context);
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatisticsAgent.onPageEnd(GameDetalisActivity.class.getSimpleName());
        StatisticsAgent.onPause(this);
        com.analytics.page.PageTracker.getInstance(this).onPageEnd();
        // Unregisters on the activity itself, which works because onResume registered on context,
        // and context is this activity.
        unregisterReceiver(stateReceiver);
    }

    /**
     * The play broadcast carries the package under "packageName", while the install and download
     * broadcasts use "appPackageName".
     */
    final void sendPlayBroadcast(String packageName) {
        Intent playIntent = new Intent("com.renmevex.game.play");
        playIntent.putExtra("packageName", packageName);
        sendBroadcast(playIntent);
    }

    final void sendInstallBroadcast(String pkg, String label, String iconUrl) {
        Intent installIntent = new Intent("com.renmevex.game.install");
        installIntent.putExtra("appPackageName", pkg);
        installIntent.putExtra("appName", label);
        installIntent.putExtra("appIconUrl", iconUrl);
        sendBroadcast(installIntent);
    }

    /**
     * Same extras as the install broadcast, plus the APK URL under "apkUrl".
     */
    final void sendDownloadBroadcast(String pkg, String url, String label,
            String iconUrl) {
        Intent downloadIntent = new Intent("com.renmevex.game.download");
        downloadIntent.putExtra("appPackageName", pkg);
        downloadIntent.putExtra("apkUrl", url);
        downloadIntent.putExtra("appName", label);
        downloadIntent.putExtra("appIconUrl", iconUrl);
        sendBroadcast(downloadIntent);
    }

    private void fetchDetails() {
        // "".equals is null-safe, so both a missing extra (null) and an empty extra skip the
        // request, and no thread starts.
        if (!"".equals(packageName) && packageName != null) {
            RequestGameInfoThread thread = new RequestGameInfoThread(this);

            thread.start();
        }
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.app_icon);

        titleView = (TextView) findViewById(R.id.app_title);
        categoryView = (TextView) findViewById(R.id.price);
        summaryView = (TextView) findViewById(R.id.summary_text);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        actionButton = (Button) findViewById(R.id.details_action_button);
        playIcon = (ImageView) findViewById(R.id.qrlayout_image);
        qrIcon = (ImageView) findViewById(R.id.qr_icon);
        actionLayout = (RelativeLayout) findViewById(R.id.reactLayout);
        coverView = (ImageView) findViewById(R.id.cover);
        screenshotView1 = (ImageView) findViewById(R.id.screen_shot_1);
        screenshotView2 = (ImageView) findViewById(R.id.screen_shot_2);
        screenshotView3 = (ImageView) findViewById(R.id.screen_shot_3);
        sizeText = (TextView) findViewById(R.id.size_text);
        videoView = (VideoView) findViewById(R.id.video_view);
        playHint = findViewById(R.id.play_hint);
        videoFrame = findViewById(R.id.video_frame);
        focusIndicator = findViewById(R.id.focus_indicator);
        // The extra is used directly as the package name for the installed check.
        if (AppInstallChecker.isInstalled(context, packageName))
        {
            actionButton.setText(getString(R.string.play_this_game));
            gameState = 0;
        } else {
            // When the application cache is non-empty, it must hold both "params" and "name",
            // because toString is called on each value. For example, if "params" equals
            // packageName, the button shows the cached "name"; otherwise it shows the install
            // text. gameState becomes 1 in either case.
            HashMap<String, String> paramsMap = CalberioApplication.getInstance().getCache();
            if (paramsMap != null && paramsMap.size() > 0) {

                String pid = paramsMap.get("params").toString();
                String gameName = paramsMap.get("name").toString();
                if (pid.equals(packageName) ) {
                    actionButton.setText(gameName);
                    gameState = 1;
                } else {
                    actionButton.setText(getString(R.string.install_this_game));
                    gameState = 1;
                }
            } else {
                actionButton.setText(getString(R.string.install_this_game));
                gameState = 1;
            }
        }
        // The button gets the click and focus-indicator listeners, and the surrounding layout gets
        // the cover focus listener and the video-play click listener.
        actionButton.setOnClickListener(new ActionClickListener(this));

        actionButton
                .setOnFocusChangeListener(new FocusIndicatorListener(this));

        actionLayout.setOnFocusChangeListener(new FocusCoverListener(this));
        actionLayout.setOnClickListener(new VideoPlayClickListener(this));
    }

    /**
     * Display options: image_bg appears while an image loads, results are cached in memory and on
     * disk, EXIF orientation is honoured, and corners are rounded with a 2 px radius. The
     * configuration uses thread priority 3, keeps one size per image in memory, names disk files
     * by MD5, and caps the disk cache at 20 * 1024 * 1024 = 20,971,520 bytes. LIFO order loads the
     * newest requests first.
     */
    private void initImageLoader() {
        displayOptions = new Builder()
                .showImageOnLoading(R.drawable.image_bg)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();
        loadListener = new GameDetailFadeInListener(this);

        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(20 * 1024 * 1024).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // ImageLoader is a process-wide singleton. Universal Image Loader keeps the first
        // configuration passed to init and ignores later ones, so this 20 MiB setting applies only
        // if this screen initializes it first.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }
}
