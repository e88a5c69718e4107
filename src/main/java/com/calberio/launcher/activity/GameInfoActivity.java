/*
 * Shows the details screen for one game, chosen by the "_gameId" intent extra, and drives its
 * download, install, launch and favourite actions. A background thread posts the game-info
 * request, and the parsed GameInfo comes back through the Handler, which fills the text views,
 * adds one thumbnail per media item, loads the first banner and picks which action button is
 * visible. The two registered receivers then update the screen from outside events: media
 * selection, clock, connection, download-state, payment and package-installed broadcasts.
 * Favourite add, remove and query each run a server request on a worker thread and report back
 * through the same Handler with the message codes declared at the top, so every view change
 * happens on the main thread.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.ProgressBar;
import com.calberio.launcher.R;
import com.calberio.launcher.Service.DownloadService;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.entity.zone.GameInfo;
import com.calberio.launcher.entity.zone.GameMediaInfo;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.FileHelper;
import com.calberio.launcher.utils.GameImageCallback;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.view.CommonDialog;
import com.calberio.launcher.view.zone.DescDialog;
import com.calberio.launcher.view.zone.GameImageView;
import com.calberio.launcher.view.zone.JSONParser;
import com.calberio.lusersdk.LUserCenter;
import com.calberio.lusersdk.callback.LUserStatusListener;
import com.calberio.lusersdk.entity.LUserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles clicks for the favourite icon, the "more" text and the download and start buttons
 * through onClick. Most other state changes arrive as Handler messages or broadcasts.
 */
public class GameInfoActivity extends BaseActivity  implements View.OnClickListener {
	
	/**
	 * Message codes for the Handler. Codes 0 and 1 carry an object in msg.obj (a GameInfo and a
	 * background Bitmap), and codes 2 to 7 are sent empty.
	 */
	private static final int HASGAMEINFOJSON = 0;
	private static final int HASBACKGROUND = 1;
	private static final int INSTALL_LISTENER = 2;
	private static final int COLLECTION_SUCCESS = 3;
	private static final int CANCEL_COLLECTION = 4;
	private static final int IS_COLLECTION =5;
	private static final int NO_COLLECTION = 6;
	private static final int PLEASE_LOGIN = 7;
	/**
	 * Null until the HASGAMEINFOJSON message arrives. The receivers and the download button check
	 * it before using it.
	 */
	private GameInfo gameInfo;
	private List<GameMediaInfo> gameMediaInfos;
	private LinearLayout gameInfoActivityLinearLayout;
	private RelativeLayout gameinfo_loading;
	private LinearLayout ll_gameinfo;
	private RelativeLayout btn_download;
	private RelativeLayout btn_isDownload; //游戏下载好，显示安装的按钮
	private RelativeLayout btn_startGame; //安装好直接进游戏
	private FrameLayout frameLayout;
	private android.widget.ImageView iv_wifi;	
	private TextView tv_gameinfo_name;
	private TextView tv_gameinfo_publisher;
	private TextView tv_gameinfo_type;
	private TextView tv_gameinfo_versions;
	private TextView tv_gameinfo_size;
	private TextView tv_gameinfo_desc;
	private TextView tv_title;
	private TextView tv_more;
	private ImageView iv_collection; //收藏按钮
	/**
	 * Sent as the "id" parameter in every server request this screen makes. Without the extra it
	 * stays -1.
	 */
	private int gameId;
	/**
	 * Kept in step with the server only through the Handler messages (COLLECTION_SUCCESS,
	 * CANCEL_COLLECTION, IS_COLLECTION, NO_COLLECTION). The icon click reads it to choose between
	 * removing and adding the favourite.
	 */
	private boolean isCollection = false;
	private LinearLayout btn_pay;  //支付按钮
	private ImageLoader imageLoader;
	/**
	 * Target decode size for banner images loaded into showImageView, 340 by 260 pixels.
	 */
	private ImageSize mImageSize = new ImageSize(340, 260); 
	private android.widget.ImageView showImageView;
	private VideoView videoView;
	private LUserInfo lUserInfo;
	/**
	 * Filled by the GameImageView callbacks, keyed by the id each one reports. onDestroy recycles
	 * the entries with keys 0 up to size-1.
	 */
	private HashMap<Integer, Bitmap> bitmapHashMap;
	private TextView timeTextView;            /*系统时间*/
	private android.widget.ImageView iv_connect; /*连接指示灯*/
	private DescDialog mDescDialog;
	private CommonDialog spaceNotenoughDialog;
	/**
	 * Set only by the first in-app download's success callback. The package-added receiver deletes
	 * this file once any package is installed.
	 */
	private File downloadApk;   /*下载文件*/
	private ProgressBar mProgress;  /*下载进度*/
	private com.renmevex.autofitviews.TextView tv_download_progress;
	/**
	 * True while the in-app download is running. A click on the progress area reads it to decide
	 * between pausing (cancel) and resuming (start again).
	 */
	private boolean isDownload;
	/**
	 * Handle of the current in-app download, cancelled when the user pauses from the progress
	 * area.
	 */
	private HttpHandler<File> httpHandler;
	private com.renmevex.autofitviews.RelativeLayout rl_download_progress;
	/**
	 * Listens for this launcher's custom actions: media selection, clock, payment, device
	 * connection and download state.
	 */
	private MyBroadcastReceiver myBroadcastReceiver;
	/**监听应用的安装和卸载**/
	private MyNewBroadcastReceiver myNewBroadcastReceiver;
	/**
	 * Views must be looked up in initView before initData starts, because the Handler writes into
	 * them as soon as the game info arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameinfo_layout);
		gameId = getIntent().getIntExtra("_gameId", -1);
		LogUtil.log("打开游戏详情界面，游戏ID是"+gameId);
		initView();
		initData();
		initReceiver();
		MyApplication.getApp().isConnectedImage(iv_wifi); //连接指示灯状态
		// Sent right after the receivers are registered, so any reply on com.device.connect.info
		// can already update the connection indicator.
		Intent mIntent = new Intent("com.device.connect.flag");
		sendBroadcast(mIntent);
		isCollection();
		CommonUtils.isConnectedImage(this, iv_wifi); //改变wifi信号状态
	}
	/**
	 * 初始化视图
	 */
	@Override
	protected void initView() {
		// Looks up and caches every view this screen uses, sets the default background, and shows
		// the download button with focus until the game info decides otherwise. The pay button is
		// always hidden here.
		bitmapHashMap = new HashMap<Integer, Bitmap>();
		imageLoader = ImageLoader.getInstance();
		isDownload = false;
		tv_download_progress = (com.renmevex.autofitviews.TextView) findViewById(R.id.tv_download_progress);
		rl_download_progress = (com.renmevex.autofitviews.RelativeLayout) findViewById(R.id.rl_download_progress);
		// Makes the progress area focusable so that it can take focus during a download, which
		// lets the user pause and resume from it.
		rl_download_progress.setFocusable(true);
		mProgress = (ProgressBar) findViewById(R.id.gameinfo_download_progress);
		frameLayout = (FrameLayout) findViewById(R.id.fl_gameinfo_image);		
		iv_wifi = (android.widget.ImageView) findViewById(R.id.iv_next_wifi);
		showImageView = (android.widget.ImageView) findViewById(R.id.iv_gameinfo_video);
		videoView = (VideoView) findViewById(R.id.vv_gameinfo_video);
		btn_download = (RelativeLayout) findViewById(R.id.btn_download);
		iv_connect = (android.widget.ImageView) findViewById(R.id.iv_next_connect);
		timeTextView = (TextView) findViewById(R.id.tv_next_time);
		/*背景色*/
		gameInfoActivityLinearLayout = (LinearLayout) findViewById(R.id.ll_gameinfoactivity);
		gameInfoActivityLinearLayout.setBackground(new BitmapDrawable(CommonUtils.readBitMap(this, R.drawable.bg_all)));
		iv_collection = (ImageView) findViewById(R.id.iv_gameinfo_collection);
		iv_collection.setOnClickListener(this);
		/*游戏详情*/
		tv_gameinfo_name = (TextView) findViewById(R.id.tv_gameinfo_name);
		tv_gameinfo_publisher = (TextView) findViewById(R.id.tv_gameinfo_publisher);
		tv_gameinfo_type = (TextView) findViewById(R.id.tv_gameinfo_type);
		tv_gameinfo_versions = (TextView) findViewById(R.id.tv_gameinfo_versions);
		tv_gameinfo_size = (TextView) findViewById(R.id.tv_gameinfo_size);
		tv_gameinfo_desc = (TextView) findViewById(R.id.tv_gameinfo_desc);
		ll_gameinfo = (LinearLayout) findViewById(R.id.ll_gameinfo);
		gameinfo_loading = (RelativeLayout) findViewById(R.id.gameinfo_loading);
		/*支付*/
		btn_pay = (LinearLayout) findViewById(R.id.btn_gameinfo_pay);
		btn_isDownload = (RelativeLayout) findViewById(R.id.btn_download_now);
		btn_startGame = (RelativeLayout) findViewById(R.id.btn_start_game);
		/*标题*/
		tv_title = (TextView) findViewById(R.id.tv_next_back);
		tv_title.setText(R.string.game_info);
		btn_startGame.setOnClickListener(this); //直接进游戏
		btn_pay.setVisibility(View.GONE);
		btn_download.setVisibility(View.VISIBLE);
		CommonUtils.setFocus(btn_download);
		btn_download.setOnClickListener(this);
		tv_more = (TextView) findViewById(R.id.tv_gameinfo_more);
		// Scales the "more" text up to 1.2x while it has focus and back to 1.0x when focus leaves,
		// as feedback for remote or keyboard navigation.
		tv_more.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					CommonUtils.performFocusScale(true, tv_more, 1.2f,1.2f );
				}else{
					CommonUtils.performFocusScale(false, tv_more, 1.0f,1.0f );					
				}
			}
		});
		tv_more.setOnClickListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( getClass().getSimpleName() ); //统计页面
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( getClass().getSimpleName() ); 
		MobclickAgent.onPause(this);
	}
	/**
	 * 从网络获取游戏详情信息
	 */
	protected void initData() {
		// Posts responseType=5 with the game id and brand channel on a new thread, because the
		// HTTP call blocks. A non-null reply is parsed and handed to the Handler. A null reply
		// increments request and calls initData again, so a run of null replies gives four
		// attempts in all (request 1, 2, 3, then 4 > 3) before the toast.
		new Thread(){
			@Override
			public void run() {
				try {
					String respString = "responseType=5&id="+gameId+"&channel="+MyApplication.getBrand();
					String string = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), respString);
					LogUtil.log("游戏详情页面"+string+"传过去的数据是"+respString);
					if(string!=null){
						GameInfo gameInfo = JSONParser.getGameInfo(string);
						Message msg = Message.obtain();
						msg.what=HASGAMEINFOJSON;
						msg.obj=gameInfo;
						handler.sendMessage(msg);
						}else{
							Log.d("xgp","游戏详情页面JSON为空");
							request++;
							if(request>3){
								// Toasts must be shown on the UI thread, because this code runs on
								// the worker thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(GameInfoActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
									}
								});
							}else{
								initData();
							}
							
					} 
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(GameInfoActivity.this, "打开页面出现问题，请重新打开", Toast.LENGTH_SHORT).show();
						}
					});
				}	
			}
		}.start();
		

	}
	/**
	 * 广播接收
	 */
	protected void initReceiver() {
		// The null checks make a repeated call harmless, because each receiver is registered only
		// once. onDestroy unregisters both.
		if(myBroadcastReceiver==null){
			myBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("COM.ACTION.SHOWIMAGEANDVIDEO"); //显示图片和视频
			filter.addAction("COM.ACTION.UPDATETIME"); //同步时间
			filter.addAction("COM.ACTION.SHOWVIDEO");  //视频播放
			filter.addAction("COM.ACTION.PAY_SUCCESS");
			filter.addAction("com.device.loss.connect"); //断开连接
			filter.addAction("com.device.connect"); //连接成功
			filter.addAction("com.device.connect.info"); //连接的状态
			filter.addAction("com.renmevex.game.download.state");   //下载的状态
			registerReceiver(myBroadcastReceiver, filter);
		}
		
		if (myNewBroadcastReceiver ==null) {
			myNewBroadcastReceiver = new MyNewBroadcastReceiver();
			// PACKAGE_ADDED and PACKAGE_REMOVED broadcasts carry a package: URI, so the filter
			// must declare the "package" data scheme or it never matches them.
			IntentFilter filter = new IntentFilter();
			filter.addDataScheme("package");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			registerReceiver(myNewBroadcastReceiver, filter);
		}
	}
	
	/**
	 * 广播接收
	 */
	class MyBroadcastReceiver extends BroadcastReceiver{
		/**
		 * Each action is tested with its own if, and a single intent has one action, so exactly
		 * one branch runs. Several branches read gameMediaInfos, which is set only after the game
		 * info has loaded.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Switches the preview to a still image: stops any playing video, hides the VideoView,
			// then loads the banner of the item at the "position" extra (default 0) into
			// showImageView, with a placeholder shown while it loads and if it fails.
			if(intent.getAction().equals("COM.ACTION.SHOWIMAGEANDVIDEO")){
				showImageView.setVisibility(View.VISIBLE);
				if(videoView.isPlaying()){
					videoView.pause();
					videoView.stopPlayback();
				}
				videoView.setVisibility(View.GONE);
				int i = intent.getIntExtra("position", 0);
				if(gameMediaInfos.size()>0){
					imageLoader.loadImage(gameMediaInfos.get(i).getBannerUrl(), mImageSize, MyApplication.getOptions(), new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							showImageView.setImageBitmap(CommonUtils.readBitMap(GameInfoActivity.this, R.drawable.loading_figure_s));
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							showImageView.setImageBitmap(CommonUtils.readBitMap(GameInfoActivity.this, R.drawable.loading_figure_s));
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							showImageView.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
				}
			}
			// Toggles video for the item at "position". If a video is playing it is stopped and
			// the still image comes back. Otherwise the image is hidden and the URL is played.
			// Nothing happens when the item has no video URL.
			if(intent.getAction().equals("COM.ACTION.SHOWVIDEO")){
				int i = intent.getIntExtra("position", 0);
				String url = gameMediaInfos.get(i).getVideoUrl();
				if(url!=null){
					if(videoView.isPlaying()){
						videoView.pause();
						videoView.stopPlayback();
						showImageView.setVisibility(View.VISIBLE);
						videoView.setVisibility(View.GONE);
					}else{
						showImageView.setVisibility(View.GONE);
						videoView.setVisibility(View.VISIBLE);
						Uri uri =Uri.parse(url);
						videoView.setVideoURI(uri);
						// A MediaController is attached but kept hidden, so no on-screen playback
						// controls appear.
						MediaController mediaController = new MediaController(GameInfoActivity.this);
						mediaController.setVisibility(View.GONE);
						videoView.setMediaController(mediaController);
						videoView.start();
					}
				}
			}
			if(intent.getAction().equals("COM.ACTION.UPDATETIME")){
				CommonUtils.updateTime(timeTextView);
			}
			// Re-evaluates the buttons after a payment, showing start if the game is installed and
			// download otherwise.
			if(intent.getAction().equals("COM.ACTION.PAY_SUCCESS")){
				Log.d("xgp","支付成功");
				isPayAndisDownload();
			}
			if(intent.getAction().equals("com.device.connect")){
				iv_connect.setImageResource(R.drawable.connect_icon);
			}
			if(intent.getAction().equals("com.device.loss.connect")){
				iv_connect.setImageResource(R.drawable.ununited_icon);
			}
			// The "flag" extra sets the connection indicator; a missing extra counts as
			// disconnected.
			if(intent.getAction().equals("com.device.connect.info")){
				boolean flag  = intent.getBooleanExtra("flag", false);
				if(flag){
					iv_connect.setImageResource(R.drawable.connect_icon);
				}else{
					iv_connect.setImageResource(R.drawable.ununited_icon);
				}
			}
			// Applies only to this game's package. A result of 0 swaps in the install button and
			// focuses it, while 1 or -4 puts the download button back. Any other value, including
			// a missing extra (-1), leaves the buttons as they are.
			if(intent.getAction().equals("com.renmevex.game.download.state")){
				int state = intent.getIntExtra("result", -1);
				String packName = intent.getStringExtra("packageName");
				Log.d("xgp","state=="+state+"包名是=="+packName);
				if(gameInfo!=null&&gameInfo.getGamePackageName().equals(packName)){
					if(state==0){
						btn_download.setVisibility(View.GONE);
						btn_isDownload.setVisibility(View.VISIBLE);
						btn_isDownload.requestFocus();
					}
					if(state==1){
						btn_download.setVisibility(View.VISIBLE);
						btn_isDownload.setVisibility(View.GONE);
					}
					if(state==-4){
						btn_download.setVisibility(View.VISIBLE);
						btn_isDownload.setVisibility(View.GONE);
					}
				}
			}
		}
		
	}

	/**
	 * Both receivers must be unregistered here, because the activity registers them with its own
	 * context.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		unregisterReceiver(myNewBroadcastReceiver);
		if(bitmapHashMap.size()>0){
			// Walks integer keys 0 to size-1, so bitmaps are recycled only when the callback ids
			// run densely from 0. For example, with three entries it checks ids 0, 1 and 2.
			for (int i = 0; i < bitmapHashMap.size(); i++) {
				if(bitmapHashMap.get(i)!=null){
					bitmapHashMap.get(i).recycle();
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * The base class's message hook is left empty; this screen uses its own handler field instead.
	 */
	@Override
	protected void handleMsg(Message msg) {
		
	}
	/**
	 * Retry counters for the network calls. request counts null game-info replies, and the other
	 * three bound the favourite add, remove and query retries to three each.
	 */
	private int request= 0;
	private int collectionGameRetries = 0;
	private int cancelCollectionRetries =0;
	private int isCollectionRetries =0;
	/**
	 * The "more" and start-game branches use gameInfo without a null check, so they assume the
	 * info has already loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_gameinfo_collection:
			if(isCollection){
				cancelCollection();
			}else{
				collectionGame();
			}
			break;
		case R.id.tv_gameinfo_more:
			showDescDialog(gameInfo.getGameDesc());
			break;
		case R.id.btn_start_game:
			if(gameInfo.getGamePackageName()!=null){
				LogUtil.log("游戏详情页的包名是"+gameInfo.getGamePackageName());
			    Intent intent = new Intent("com.renmevex.game.play");
			    intent.putExtra("packageName", gameInfo.getGamePackageName());
			    sendBroadcast(intent);
			}
			break;
		case R.id.btn_download: //安装游戏
			// downloadType "0" downloads the APK inside this activity. Any other value delegates
			// the download to the broadcast receiver and to DownloadService. Both paths first
			// check free space against the game size.
			if (gameInfo != null) {
				if (gameInfo.getDownloadType().equals("0")) {
					LogUtil.log("使用大厅自身下载进行下载");
					Long gameSize = CommonUtils.stringToLong(gameInfo.getGameSize());
					if (CommonUtils.isDownLoad(GameInfoActivity.this, gameSize)) {
						final com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
						try {
							// Sets mode 711 on the app's files directory, so other processes can
							// pass through it to reach a file saved under it without listing it.
							Runtime.getRuntime().exec("chmod 711 "+getFilesDir().getAbsolutePath());
							final String savePath = CommonUtils.getDownloadPath(GameInfoActivity.this)+"/"+gameInfo.getGamePackageName()+".apk";
							// Removes any earlier copy at <downloadPath>/<package>.apk, so each
							// download from this button starts from an empty file.
							if(FileHelper.fileExist(savePath)){
								FileHelper.deleteFile(savePath);
							}
							// isDownload is reset just before the check, so this first download
							// always starts. The check only matters for the progress-area click
							// handler below.
							isDownload = false;
							if (!isDownload) {
								isDownload = true;
								tv_download_progress.setText(R.string.download_pause);
								httpHandler = httpUtils.download(gameInfo.getApkUrl(),
										savePath, true,
										true, new RequestCallBack<File>() {
											@Override
											public void onSuccess(ResponseInfo<File> responseInfo) {
												try {
													// Sets mode 644 on the finished APK so it is
													// world-readable before it is handed to the package
													// installer through ACTION_VIEW with the APK MIME
													// type.
													Runtime.getRuntime().exec("chmod 644 " + responseInfo.result.getAbsolutePath());
													LogUtil.log("下载成功");
													Intent intent = new Intent();
													rl_download_progress.setVisibility(View.GONE);
													btn_download.setVisibility(View.VISIBLE);
													downloadApk = responseInfo.result;
													intent.setAction(Intent.ACTION_VIEW);
													intent.setDataAndType(Uri.fromFile(responseInfo.result),
															"application/vnd.android.package-archive");
													startActivity(intent);
												} catch (IOException e) {
													e.printStackTrace();
												}
											}

											@Override
											public void onFailure(HttpException e, String s) {
												LogUtil.log("下载失败:" + s);
												rl_download_progress.setVisibility(View.GONE);
												btn_download.setVisibility(View.VISIBLE);
												btn_isDownload.setVisibility(View.GONE);
												btn_startGame.setVisibility(View.GONE);
												Toast.makeText(GameInfoActivity.this, R.string.download_failure, Toast.LENGTH_SHORT).show();
											}

											@Override
											public void onLoading(long total, long current, boolean isUploading) {
												rl_download_progress.setVisibility(View.VISIBLE);
												btn_download.setVisibility(View.GONE);
												btn_isDownload.setVisibility(View.GONE);
												btn_startGame.setVisibility(View.GONE);
												// Both values are converted to whole megabytes by
												// integer division before they reach the progress
												// bar. For example, total 52,428,800 bytes gives max
												// 50, and current 10,000,000 bytes gives 9, because
												// 9.54 is truncated. A file under 1 MB gives a max
												// of 0.
												int sizeM = (int) (total / 1024 / 1024);
												int progressM = (int) (current / 1024 / 1024);
												rl_download_progress.requestFocus();
												mProgress.setMax(sizeM);
												mProgress.setProgress(progressM);
											} 
										});
							}
							// Clicking the progress area toggles the download. While it runs, the
							// click cancels the handler and shows "continue". While it is paused,
							// the click starts the same URL and savePath again with the same flags
							// and callbacks. This success path does not set downloadApk, so the
							// package-added receiver cannot delete a file downloaded after a
							// resume.
							rl_download_progress.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (!isDownload) {
										isDownload = true;
										tv_download_progress.setText(R.string.download_pause);
										httpHandler = httpUtils.download(gameInfo.getApkUrl(),
												savePath, true,
												true, new RequestCallBack<File>() {
													@Override
													public void onSuccess(ResponseInfo<File> responseInfo) {
														try {
															Runtime.getRuntime().exec("chmod 644 " + responseInfo.result.getAbsolutePath());
															LogUtil.log("下载成功");
															Intent intent = new Intent();
															rl_download_progress.setVisibility(View.GONE);
															btn_download.setVisibility(View.VISIBLE);
															intent.setAction(Intent.ACTION_VIEW);
															intent.setDataAndType(Uri.fromFile(responseInfo.result),
																	"application/vnd.android.package-archive");
															startActivity(intent);
														} catch (IOException e) {
															e.printStackTrace();
														}
													}

													@Override
													public void onFailure(HttpException e, String s) {
														LogUtil.log("下载失败:" + s);
														rl_download_progress.setVisibility(View.GONE);
														btn_download.setVisibility(View.VISIBLE);
														btn_isDownload.setVisibility(View.GONE);
														btn_startGame.setVisibility(View.GONE);
														Toast.makeText(GameInfoActivity.this, R.string.download_failure, Toast.LENGTH_SHORT).show();
													}

													@Override
													public void onLoading(long total, long current, boolean isUploading) {
														rl_download_progress.setVisibility(View.VISIBLE);
														btn_download.setVisibility(View.GONE);
														btn_isDownload.setVisibility(View.GONE);
														btn_startGame.setVisibility(View.GONE);
														int sizeM = (int) (total / 1024 / 1024);
														int progressM = (int) (current / 1024 / 1024);
														mProgress.setMax(sizeM);
														mProgress.setProgress(progressM);
													}
												});
									} else {
										httpHandler.cancel();
										tv_download_progress.setText(R.string.download_continue);
										isDownload = false;
									}
								}
							});
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// When the space check fails, the dialog's text is built from
						// spaceNotenough using the same game size.
						showSpaceNotenoughDialog(CommonUtils.spaceNotenough(GameInfoActivity.this, CommonUtils.stringToLong(gameInfo.getGameSize())));
						LogUtil.log("存储空间不足");
					}
				}else{
					Long gameSize = CommonUtils.stringToLong(gameInfo.getGameSize());
					if(CommonUtils.isDownLoad(GameInfoActivity.this, gameSize)){
						Log.d("xgp","发送下载广播"+gameInfo.getApkUrl());
						// Hands the download to whatever listens for this action, passing the URL,
						// package, icon and name as extras.
						Intent intent = new Intent("com.renmevex.game.download");
						intent.putExtra("apkUrl", gameInfo.getApkUrl());
						intent.putExtra("appPackageName", gameInfo.getGamePackageName());
						intent.putExtra("appIconUrl", gameInfo.getApkIconUrl());
						intent.putExtra("appName", gameInfo.getGameName());
						sendBroadcast(intent);
						/*The app's own download service takes the download as well*/
						Intent strat = new Intent("com.calberio.MY_DOWNLOAD_STRAT");
						strat.setClass(GameInfoActivity.this, DownloadService.class);
						strat.putExtra("_apkUrl", gameInfo.getApkUrl());
						strat.putExtra("_packageName", gameInfo.getGamePackageName());
						strat.putExtra("_gameName", gameInfo.getGameName());
						strat.putExtra("_appIconUrl", gameInfo.getApkIconUrl());
						startService(strat);
					}else{
						showSpaceNotenoughDialog(CommonUtils.spaceNotenough(GameInfoActivity.this, CommonUtils.stringToLong(gameInfo.getGameSize())));
						LogUtil.log("存储空间不足");
					}
				}
			}
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Runs on the main thread and is the only place the worker threads' results touch views.
	 * HASGAMEINFOJSON fills the screen and starts the background-image thread, which reports back
	 * as HASBACKGROUND.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HASGAMEINFOJSON: //有游戏详情的JSON数据
				gameInfo = (GameInfo) msg.obj;
				// A null GameInfo from the parser leaves the loading panel visible, and gameInfo
				// stays null.
				if(gameInfo!=null){
					gameMediaInfos = gameInfo.getGameMediaInfos();
					isPayAndisDownload();
					tv_gameinfo_name.setText(gameInfo.getGameName());
					// A name longer than six characters scrolls as a marquee. For example, a
					// seven-character name scrolls and a six-character name does not.
					if(gameInfo.getGameName().length()> 6){
						setTextMarquee(tv_gameinfo_name);
						LogUtil.log("长度大于7使用跑马灯");
					}else{
						LogUtil.log("长度不大于7");
					}
					tv_gameinfo_publisher.setText(gameInfo.getGamePublisher());
					tv_gameinfo_type.setText("类型: "+gameInfo.getGameCategory());
					tv_gameinfo_versions.setText("版本: "+gameInfo.getGameVersion());
					tv_gameinfo_size.setText("大小: "+gameInfo.getGameSize()+"M");
					String gameDesc = "简介: "+gameInfo.getGameDesc();
					tv_gameinfo_desc.setText(gameDesc);
					// loadImageSync blocks, so the background is fetched on its own thread. Its
					// result, possibly null, comes back as HASBACKGROUND.
					new Thread(){
						public void run() {
							Bitmap bitmap = imageLoader.loadImageSync(gameInfo.getBackgroundUrl(), MyApplication.getOptions());
							Message msg = Message.obtain();
							msg.what = HASBACKGROUND;
							msg.obj = bitmap;
							handler.sendMessage(msg);
						};
					}.start();
					for (int i = 0; i < gameMediaInfos.size(); i++) {	
						// Each thumbnail reports its bitmap with an id. The bitmap is stored for
						// recycling in onDestroy, and id 0 also fills the main preview, or shows
						// the placeholder when its bitmap is null.
						GameImageView gameImageView = new GameImageView(GameInfoActivity.this, gameMediaInfos.get(i), new GameImageCallback() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, int id) {
								bitmapHashMap.put(id, bitmap);
								if(id == 0){
									if(bitmap!=null){
										showImageView.setImageBitmap(bitmap);	
									}else{
										showImageView.setImageResource(R.drawable.loading_figure_s);
									}
								}
							}
						});
						// Thumbnails are 420 by 300 pixels and placed side by side with a left
						// margin of i*415, so each overlaps the previous one by 5 pixels. For
						// example, item 2 starts at 830.
						FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(420, 300);
						LP.setMargins(i*415, 0, 0, 0);
						frameLayout.addView(gameImageView, LP);
					}
					/*用UIL加载第一张图片*/
					if(gameMediaInfos.size()>0){
						imageLoader.loadImage(gameMediaInfos.get(0).getBannerUrl(), mImageSize, MyApplication.getOptions(), new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								showImageView.setImageBitmap(CommonUtils.readBitMap(GameInfoActivity.this, R.drawable.loading_figure_s));
							}
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								showImageView.setImageBitmap(CommonUtils.readBitMap(GameInfoActivity.this, R.drawable.loading_figure_s));
							}
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								showImageView.setImageBitmap(loadedImage);
							}
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
					// The details panel replaces the loading panel only after all the fields above
					// are set.
					gameinfo_loading.setVisibility(View.GONE);
					ll_gameinfo.setVisibility(View.VISIBLE);
				}
				break;
			case HASBACKGROUND: //有背景图
				Bitmap background=(Bitmap) msg.obj;
				// A null bitmap, meaning the load failed, falls back to the default bg_all
				// background.
				if(background==null){
					gameInfoActivityLinearLayout.setBackground(new BitmapDrawable(CommonUtils.readBitMap(GameInfoActivity.this, R.drawable.bg_all)));
				}else{
					gameInfoActivityLinearLayout.setBackground(new BitmapDrawable(background));
				}
				break;
			// Sent when the package-added receiver sees this game's package. It hides both
			// download buttons and moves focus to the start button.
			case INSTALL_LISTENER: 
				btn_isDownload.setVisibility(View.GONE);
				btn_download.setVisibility(View.GONE);
				btn_startGame.setVisibility(View.VISIBLE);
				// In touch mode, requestFocus fails on a view that is not focusable in touch mode.
				// So that flag is turned on just for the request and off again afterwards, and the
				// start button gets focus in either input mode.
				btn_startGame.setFocusableInTouchMode(true); 
				btn_startGame.setFocusable(true);
				btn_startGame.requestFocus();
				btn_startGame.setFocusableInTouchMode(false);
				break;
			case COLLECTION_SUCCESS:
				iv_collection.setImageResource(R.drawable.collection_hover_btn);
				Toast.makeText(GameInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				isCollection = true;
				break;
			case CANCEL_COLLECTION:
				iv_collection.setImageResource(R.drawable.collection_nomor);
				Toast.makeText(GameInfoActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
				isCollection = false;
				break;
			case IS_COLLECTION:
				iv_collection.setImageResource(R.drawable.collection_hover_btn);
				isCollection = true;
				break;
			case NO_COLLECTION:
				iv_collection.setImageResource(R.drawable.collection_nomor);
				isCollection = false;
				break;
			// Sent when adding a favourite fails with ErrCode 408. It starts the user-center
			// login. On status code 0 it stores the open id, queries the favourite state again
			// with that id, and broadcasts the user name.
			case PLEASE_LOGIN:
				LUserCenter.getInstance(GameInfoActivity.this).init(
						"YOUR_LUSER_APP_ID",
						"YOUR_LUSER_APP_SECRET",
						new LUserStatusListener() {
							
							@Override
							public void loginResult(int statusCode) {
								if(statusCode == 0){
									LogUtil.log("登录成功");
									lUserInfo = LUserCenter.getInstance(GameInfoActivity.this).getUserInfo();
									MyApplication.setOpenId(lUserInfo.getOpenId());
									isCollection();
									/*广播用户名*/
									Intent intent = new Intent("com.calberio.SET_USERNAME");
									intent.putExtra("_userName", lUserInfo.getUserName());
									sendBroadcast(intent);
								}
							}
						});
				break;
			default:
				break;
			}
		}		
	};
	/**
	 * 显示游戏详情
	 */
	private void showDescDialog(String _desc) {
		// The dialog is built on the first call and reused afterwards, so it keeps the description
		// it was first created with.
		if (mDescDialog == null) {
			mDescDialog = new DescDialog(this,_desc);
			mDescDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		}
		mDescDialog.show();
	}
	/**
	 * 是否支付，下载，进游戏显示按钮
	 */
	private void isPayAndisDownload() {
		// Shows the start button if the game's package is installed, according to
		// CommonUtils.valApplication, and the download button otherwise. Either way the shown
		// button takes focus, using the same touch-mode focus steps as INSTALL_LISTENER.
		if(CommonUtils.valApplication(gameInfo.getGamePackageName(),GameInfoActivity.this)){ //游戏已经安装了
			btn_download.setVisibility(View.GONE);
			/*显示直接进游戏界面,并获取焦点*/
			btn_startGame.setVisibility(View.VISIBLE);
			btn_startGame.setFocusableInTouchMode(true); 
			btn_startGame.setFocusable(true);
			btn_startGame.requestFocus();
			btn_startGame.setFocusableInTouchMode(false);
		}else{
			Log.d("xgp", "包名不为空但是匹配不到");
				btn_download.setVisibility(View.VISIBLE);
				btn_download.setFocusableInTouchMode(true); 
				btn_download.setFocusable(true);
				btn_download.requestFocus();
				btn_download.setFocusableInTouchMode(false);
		}
	}
	/**
	 * 添加收藏
	 */
	private void collectionGame(){
		// Posts responseType=8 with the current open id and game id. Status 1 means success.
		// Status 0 with ErrCode 408 asks for login. Any other status-0 error starts a new thread
		// to try again while collectionGameRetries is below 3. A null reply, an exception or any
		// other status does nothing.
		new Thread(){
			public void run() {
				try {
					String respString = "responseType=8"+"&uid="+MyApplication.getOpenId()+"&id="+gameId;
					LogUtil.log("收藏的openId是"+MyApplication.getOpenId());
					String string = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), respString);
					if(string!=null){
						JSONObject jsonObject = new JSONObject(string);
						int status = jsonObject.optInt("Status");
						if(status==1){
							LogUtil.log("收藏成功"+string);
							handler.sendEmptyMessage(COLLECTION_SUCCESS);
							collectionGameRetries =0;
						}else if(status == 0){
							LogUtil.log("收藏失败"+string);
							int errCode = jsonObject.optInt("ErrCode");
							if (errCode==408) {
								collectionGameRetries = 0;
								handler.sendEmptyMessage(PLEASE_LOGIN);
							}else{
								if(collectionGameRetries<3){
									collectionGameRetries++;
									collectionGame();
									LogUtil.log("收藏失败");
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * 取消收藏
	 */
	private void cancelCollection(){
		// Posts responseType=19. Result 1 updates the icon through CANCEL_COLLECTION and resets
		// the counter. Any other result, including a missing key (optInt gives 0), tries again
		// while cancelCollectionRetries is below 3.
		new Thread(){
			public void run() {
				try {
					String respString = "responseType=19"+"&uid="+MyApplication.getOpenId()+"&id="+gameId;
					String string = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), respString);
					if(string!=null){
						JSONObject jsonObject = new JSONObject(string);
						int result = jsonObject.optInt("Result");
						if(result==1){
							handler.sendEmptyMessage(CANCEL_COLLECTION);
							cancelCollectionRetries=0;
						}else{
							if(cancelCollectionRetries<3){
								cancelCollection();
								LogUtil.log("取消收藏失败");
								cancelCollectionRetries++;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * 判断该游戏是否被该用户收藏过
	 */
	private void isCollection(){
		// Posts responseType=20 to read whether this user has saved the game. Because optInt
		// returns 0 for a missing key, a reply without "Result" is treated as not saved. The
		// Status retry branch runs only when Result is present with a value other than 0 or 1, and
		// Status is 0.
		new Thread(){
			public void run() {
				try {
					LogUtil.log("openID是=="+MyApplication.getOpenId());
					String respString = "responseType=20"+"&uid="+MyApplication.getOpenId()+"&id="+gameId;
					String string = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), respString);
					if(string!=null){
						JSONObject jsonObject = new JSONObject(string);
						int result = jsonObject.optInt("Result");// 1=已经收藏，0=未收藏
						int status = jsonObject.optInt("Status");
						if(result==1){
							handler.sendEmptyMessage(IS_COLLECTION);
							LogUtil.log("收藏成功");
							isCollectionRetries =0;
						}else if(result==0){
							handler.sendEmptyMessage(NO_COLLECTION);
							isCollectionRetries =0;
						}else if(status == 0){
							if(isCollectionRetries<3){
								isCollection();
								LogUtil.log("查询收藏状态失败");
								isCollectionRetries++;
							}
						}
					}
				} catch (Exception e) {
				}
			};
		}.start();
	}
	
	/**
	 * 显示存贮空间不足对话框
	 */
	private void showSpaceNotenoughDialog(String _info) {
		// The dialog is created once and then only re-filled. Its OK button opens
		// UninstallActivity so the user can free space, and its cancel button just dismisses it.
		// Each button is wired only if the dialog exposes it.
		if(spaceNotenoughDialog == null){
			spaceNotenoughDialog = new CommonDialog(this);
			spaceNotenoughDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		}
		spaceNotenoughDialog.show();
		spaceNotenoughDialog.setTVTitleText(R.string.space_notenough);
		// The size text from spaceNotenough is inserted into the space_notenough_desc format
		// string.
		String desc = String.format(getString(R.string.space_notenough_desc),_info);
		spaceNotenoughDialog.setTVDescText(desc);
		if(spaceNotenoughDialog.getBtnOk()!=null){
			spaceNotenoughDialog.getBtnOk().setText(R.string.tv_manage);
			spaceNotenoughDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(GameInfoActivity.this, UninstallActivity.class);
					startActivity(intent);
				}
			});
		}
		
		if(spaceNotenoughDialog.getCancelBtn()!=null){
			spaceNotenoughDialog.setCancelBtnText(R.string.space_notenough_cancel);
			spaceNotenoughDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					spaceNotenoughDialog.dismiss();
				}
			});
		}
	}
	/**
	 *  跑马灯
	 */
	public static void setTextMarquee(TextView textView){
		// A marquee runs only on a single-line view that is selected, so both are set here along
		// with focusability. A null view is ignored.
		if(textView != null){
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView.setSingleLine(true);
			textView.setSelected(true);
			textView.setFocusable(true);
			textView.setFocusableInTouchMode(true);
		}
	}
	/**
	 * Reacts only to PACKAGE_ADDED. It deletes the APK kept in downloadApk, then signals
	 * INSTALL_LISTENER if the new package is this game's.
	 */
	class MyNewBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				// The data string has the form package:<name>, so the part after the colon is the
				// installed package name.
				String newName = intent.getDataString().split(":")[1];
				/**删除APK**/
				if(downloadApk!=null){
					if(downloadApk.exists()){
						downloadApk.delete();	
						LogUtil.log("下载安装成功，删除APK");
					}else{
						LogUtil.log("没有安装的APK");
					}
				}else{
					LogUtil.log("APK==null");
				}
				if(gameInfo!=null&&newName.equals(gameInfo.getGamePackageName())){ 
					handler.sendEmptyMessage(INSTALL_LISTENER);
				}
			}
		}
	}
}
