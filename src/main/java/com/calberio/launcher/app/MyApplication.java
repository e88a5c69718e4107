package com.calberio.launcher.app;

import android.graphics.Bitmap;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.calberio.config.ConfigManager;
import com.calberio.config.DeviceInfo;
import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;
import com.calberio.launcher.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import tv.huan.ad.sdk.HuanAD;

/**
 * The application of this version (the manifest's android:name). It extends the other version's
 * CalberioApplication, which resolves the channel and starts the statistics, and holds what this
 * version's screens share: the servers of config.json, the image loader and its options, the
 * display size, the logged-in user's open id, the pager's scroll state and the QR picture file.
 */
public class MyApplication extends CalberioApplication {

	/** The channel the self-update asks for. */
	public static String UMENG_CHANNEL_ID;

	private static MyApplication app;
	private static String httpUrl;
	private static String updataUrl;
	private static DisplayImageOptions options;
	private static DisplayImageOptions bgOptions;
	private static int displayWidth;
	private static int displayHeight;
	private static String openId = "";
	/** How the pager last moved: 0 from a title, 1 left, 2 right. */
	private static int viewpagerScrollType;
	private static HorizontalScrollView horizontal_mygame;
	private static HorizontalScrollView horizontal_recomend;
	private static File file_qrcode;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		DeviceInfo deviceInfo = ConfigManager.getInstance(this).getDeviceInfo();
		if (deviceInfo != null) {
			httpUrl = deviceInfo.getHttpUrl();
			updataUrl = deviceInfo.getUpdataUrl();
		}
		UMENG_CHANNEL_ID = channel;

		String[] size = CommonUtils.getWindow(this).split("/");
		displayWidth = Integer.parseInt(size[0]);
		displayHeight = Integer.parseInt(size[1]);
		file_qrcode = new File(getFilesDir(), "qrcode.jpg");

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_figure_s)
				.showImageForEmptyUri(R.drawable.loading_figure_s)
				.showImageOnFail(R.drawable.loading_figure_s)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		bgOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());

		HuanAD.getInstance().init(this);
	}

	public static MyApplication getApp() {
		return app;
	}

	/**
	 * Sets a network icon to this device's connection state (wired or Wi-Fi, or none).
	 */
	public void isConnectedImage(ImageView iv_wifi) {
		CommonUtils.isConnectedImage(this, iv_wifi);
	}

	public static DisplayImageOptions getOptions() {
		return options;
	}

	public static DisplayImageOptions getBgOptions() {
		return bgOptions;
	}

	public static String getHttpUrl() {
		return httpUrl;
	}

	public static String getUpdataUrl() {
		return updataUrl;
	}

	/**
	 * The channel this build is for, sent with the game requests.
	 */
	public static String getBrand() {
		return channel;
	}

	public static String getOpenId() {
		return openId;
	}

	public static void setOpenId(String openId) {
		MyApplication.openId = openId;
	}

	public static int getDisplayWidth() {
		return displayWidth;
	}

	public static int getDisplayHeight() {
		return displayHeight;
	}

	public static int getViewpagerScrollType() {
		return viewpagerScrollType;
	}

	public static void setViewpagerScrollType(int viewpagerScrollType) {
		MyApplication.viewpagerScrollType = viewpagerScrollType;
	}

	public static HorizontalScrollView getHorizontal_mygame() {
		return horizontal_mygame;
	}

	public static void setHorizontal_mygame(HorizontalScrollView horizontal_mygame) {
		MyApplication.horizontal_mygame = horizontal_mygame;
	}

	public static HorizontalScrollView getHorizontal_recomend() {
		return horizontal_recomend;
	}

	public static void setHorizontal_recomend(HorizontalScrollView horizontal_recomend) {
		MyApplication.horizontal_recomend = horizontal_recomend;
	}

	/**
	 * The picture of the QR code that the user centre and the search dialog show.
	 */
	public static File getFile_qrcode() {
		return file_qrcode;
	}
}
