/*
 * Static Android helpers that pick and create cache folders, animate focused views and keep a
 * HorizontalScrollView following D-pad focus, find a wired IPv4 address to choose a network icon,
 * launch and look up installed packages, read and write bitmaps, and compare free storage with a
 * download size. The class holds no mutable state; its only fields are constants. getCacheDir
 * builds on setupFinalRootDir, isConnectedImage relies on getLocalCableIpAddress, and isDownLoad
 * and spaceNotenough apply the same free-space threshold.
 */
package com.calberio.launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.view.NewFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtils {
	
	private static final String DIR_ROOT = "Calberio";// 主情况下的目录名
	private static final String DIR_CACHE= "cache";// 主储目录下的子目录名称
	/**
	 * Reference screen height used by setScale; on a display of exactly this height no scaling
	 * result is produced.
	 */
	private static final float CALBERIO_HEIGHT = 1080.0f;

	
	//获取缓存的路劲
	public static String getCacheDir(Context context)
	{
		// The root comes from setupFinalRootDir, which may itself create folders or throw; the
		// cache subfolder is created on demand beneath it.
		File file =new File(setupFinalRootDir(context),DIR_CACHE);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	//获取缓存根路劲
	public static String setupFinalRootDir(Context context) {
		
			// External storage is chosen only when its state is MEDIA_MOUNTED and the root folder
			// exists after mkdirs; modifyFile runs chmod on it before the path is returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 默认为主存待开发
				File rootDir = Environment.getExternalStorageDirectory();
				File dirRoot = new File(rootDir, DIR_ROOT);
				if (!dirRoot.exists()) {
					dirRoot.mkdirs();
				}
				boolean canWrite = false;// 作用于主存的缓存根目录是否可用
				if (dirRoot.exists()) {
					modifyFile(dirRoot);
					canWrite = true;
				}
				if (canWrite) {
					return dirRoot.getAbsolutePath();
				}
			}
		
		// 系统主存读写
		String defaultRoot = "data/data/" + (context.getPackageName()) + "/"
				+ DIR_ROOT;
		// Fallback root under the app's package path, reached when external storage is not mounted
		// or its folder could not be created.
		File dirRoot = new File(defaultRoot);
		if (!dirRoot.exists()) {
			dirRoot.mkdirs();
		}
		// When even the fallback folder cannot be created, IllegalArgumentException is thrown, so
		// getCacheDir callers receive it as well.
		if (!dirRoot.exists()) {
			throw new IllegalArgumentException(
					"您的设备不支持缓存目录的创建，会影响你的使用体验！！！");

		}
		return dirRoot.getAbsolutePath();
	}
	
	
	//修改文件的权限
	public static void modifyFile(File pFile) {
		try {
			// Runs chmod -R 755 in a child process and waits for it to finish; any exception from
			// exec or waitFor is caught and ignored.
			String command = "chmod -R 755 " + pFile.getAbsolutePath(); // 修改该文件的权限
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(command);
			proc.waitFor();
		} catch (Exception e) {

		}
	}
	
	/**
	 * 每得到焦点置空再获取
	 * 
	 */
	public static void setFocus(View textView) {
		// Focusable-in-touch-mode is switched on just long enough for requestFocus to succeed in
		// touch mode, then switched off; the view stays focusable for key navigation.
		textView.setFocusableInTouchMode(true);
		textView.setFocusable(true);
		textView.requestFocus();
		textView.setFocusableInTouchMode(false);
	}
	
	
	public static String getDownloadPath(Context argContext) {
		String tempPath = "";
		// External app cache is used when storage is mounted and getExternalCacheDir is non-null;
		// otherwise the internal cache folder is returned.
		if (isDiskCacheDir()) {

			if (argContext.getExternalCacheDir() != null) {
				LogUtil.log("存储地址为=="+argContext.getExternalCacheDir().getAbsolutePath());
				tempPath = argContext.getExternalCacheDir().getAbsolutePath();
			}

			else {
				tempPath = argContext.getCacheDir().getAbsolutePath();
				LogUtil.log("存储地址为=="+argContext.getCacheDir().getAbsolutePath());
				
			}
		}
		else {
			tempPath = argContext.getCacheDir().getAbsolutePath();
		}
		return tempPath;
	}
	/**
	 * A thrown exception while reading the storage state counts as not mounted.
	 */
	private static boolean isDiskCacheDir() {
		boolean canCacheInDisk = false;
		try {
			// 判断SD卡的挂载状态
			canCacheInDisk = Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState());
		} catch (Exception exception) {
		}
		return canCacheInDisk;
	}
	
	
	/**
	 * On focus the view is brought to front so its enlarged image draws above siblings, then
	 * scaled to the given factors with an overshoot of tension 3.8 over 250 ms; on focus loss it
	 * eases back to 1.0.
	 */
	public static void performFocusScale(boolean pHasFocus, View pView,
			float pXStartAndMax, float pYStartAndMax) {
		ViewPropertyAnimator viewPropertyAnimator = pView.animate();
		if (pHasFocus) {
			pView.bringToFront();
			viewPropertyAnimator.setInterpolator(new OvershootInterpolator(
					3.8f));
			viewPropertyAnimator.scaleX(pXStartAndMax)
					.scaleY(pYStartAndMax).setDuration(250).start();
		} else {
			viewPropertyAnimator.setInterpolator(new DecelerateInterpolator());
			viewPropertyAnimator.scaleX(1.0f).scaleY(1.0f).setDuration(250)
					.start();
		}
	}
	
	/**
	 * Returns false when either argument is null; otherwise the whole subtree of pParent is
	 * flattened and searched, so cost grows with subtree size.
	 */
	public static boolean isInViewTree(ViewGroup pParent, View pView) {
		boolean checkFlag = false;
		if (pParent != null && pView != null) {

			ArrayList<View> allView = getAllChild(pParent);
			if (allView.contains(pView)) {
				checkFlag = true;
			}

		}
		return checkFlag;
	}
	
	/**
	 * Depth-first: each child ViewGroup is added before its own descendants. A null group yields
	 * null, which isInViewTree never passes.
	 */
	private static ArrayList<View> getAllChild(ViewGroup pViewGroup) {
		ArrayList<View> list = null;
		if (pViewGroup != null) {
			list = new ArrayList<View>();
			for (int i = 0; i < pViewGroup.getChildCount(); i++) {
				View childView = pViewGroup.getChildAt(i);
				if (childView instanceof ViewGroup) {
					// 如果是ViewGroup则加入这个ViewGroup中的所有子元素
					list.add(childView);
					// 获得这个ViewGroup中的所有子元素
					list.addAll(getAllChild((ViewGroup) childView));
				}
				// 否则就是一个普通View，直接加入到list中
				else {
					list.add(childView);
				}
			}
		}
		return list;
	}
	//左右方向键移动焦点时，让滚动视图跟随滚动到下一个焦点
	public static void optimizeSliding(final View pView,final HorizontalScrollView pGroup,final int pDisplayWidth) {
	// The listener always returns false, so the framework still moves focus itself; this code only
	// adds scrolling.
	pView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View pView, int keyCode, KeyEvent event) {
				// Acts only for NewFrameLayout views on ACTION_DOWN of left or right.
				if (pView instanceof NewFrameLayout) {
					if ((event.getAction() == KeyEvent.ACTION_DOWN)
							&& (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
						int direction = View.FOCUS_LEFT;
						if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							direction = View.FOCUS_RIGHT;
						}
						// The next focus target is predicted inside pGroup; scrollFlag becomes 1
						// when that target lies off screen, its left edge below 0 or its right
						// edge past pDisplayWidth.
						View nextFocus = FocusFinder.getInstance().findNextFocus(
								pGroup, pView, direction);
						int scrollFlag = 0;
						int scrollWidth = 0;
						int[] location = new int[2];
						if (nextFocus != null) {
							nextFocus.getLocationInWindow(location);
							if (direction == View.FOCUS_LEFT) {
								if (location[0] < 0) {
									scrollFlag = 1;
								}
							} else {
								if (location[0] + nextFocus.getWidth() > pDisplayWidth) {
									scrollFlag = 1;
								}
							}
						}
						// Without a next target the current view is measured. Left: group x 100,
						// view left 40 gives scroll -60. Right: display 1920, group x 100, view
						// left 1700, width 400 gives right edge 2100 past 1820, so scroll 280.
						final View focusView = nextFocus != null ? nextFocus : pView;
						focusView.getLocationInWindow(location);
						if (direction == View.FOCUS_LEFT) {
							if (location[0] < pGroup.getX()) {
								scrollWidth = (int)(location[0] - pGroup.getX());
							}
						} else {
							if (location[0] + focusView.getWidth() > (pDisplayWidth - pGroup.getX())) {
								scrollWidth = (int) (location[0] + focusView.getWidth() - (pDisplayWidth - pGroup
										.getX()));
							}
						}
						// A visible target scrolls at once; an off-screen target is scrolled by a
						// Runnable posted 50 ms later.
						if (scrollFlag == 0) {
							pGroup.smoothScrollBy(scrollWidth, 0);
						} else {
							final int sX = scrollWidth;
							pGroup.postDelayed(new Runnable() {

								@Override
								public void run() {
									pGroup.smoothScrollBy(sX, 0);
								}
							}, 50);
						}
					}
				}
				return false;
			}
		});
	}
	
	
	public static String getLocalCableIpAddress(String argIpAddress) {
		List<String> ipAddressList = new ArrayList<String>();
		String tempString = "";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Loopback interfaces and interfaces whose display name contains "wlan" are
					// skipped, so only wired addresses count. Addresses containing ":" are
					// dropped as IPv6.
					if (!inetAddress.isLoopbackAddress() && !intf
							.getDisplayName().contains("wlan")) {
						String ipAddress = inetAddress.getHostAddress()
								.toString();
						if (!ipAddress.contains(":")) {// ipV6的地址
							ipAddressList.add(ipAddress);
						}
					}
				}
			}
			if (ipAddressList.size() == 0) {
				return "";
			}
			if (ipAddressList.size() == 1) {
				return ipAddressList.get(0);
			}
			for (String ipAddress : ipAddressList) {
				if (argIpAddress.subSequence(0, argIpAddress.lastIndexOf('.'))
						.equals(ipAddress.subSequence(0,
								ipAddress.lastIndexOf('.')))) {
					
					tempString = ipAddress;
					break;
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return tempString;
	}
	//更新时间
	public static void updateTime(TextView textView)
	{
		// The view shows the current time in 24-hour HH:mm form, e.g. 09:05, using the default
		// time zone.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"MM-dd");
		SimpleDateFormat formatter4h24m = new SimpleDateFormat(
				"HH:mm");
		String date = formatter.format(currentTime);
		String time = formatter4h24m.format(currentTime);
		textView.setText(time);
	}
	
	//启动应用app
	public static void startAPP(String appPackageName, Context mActivity) {
		// Any exception while resolving or starting the launch intent, such as for a package with
		// no launchable activity, is caught, and the call then does nothing.
		try {
			Intent intent = mActivity.getPackageManager()
					.getLaunchIntentForPackage(appPackageName);
			mActivity.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Scans every installed package and compares names ignoring case, stopping at the first match.
	 */
	public static boolean valApplication(String pPackageName, Context argContext) {
		boolean isInstall = false;
		List<PackageInfo> packageInfoList = argContext.getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfoList) {
			if (pPackageName.equalsIgnoreCase(packageInfo.packageName)) {
				isInstall = true;
				break;
			}
		}
		return isInstall;
	}
	
	/**
	 * Returns "width/height" of the default display, parsed from Point.toString(): "Point(1920,
	 * 1080)" splits into "Point(1920" and " 1080)", and the substrings give 1920 and 1080, so
	 * "1920/1080".
	 */
	public static String getWindow(Context context)
	{
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
	
		String result = point.toString();
		
		String w = result.split(",")[0];
		String h = result.split(",")[1];
		int currentWidth =Integer.parseInt(w.substring(6, w.length()));
		int currentHeight =Integer.parseInt(h.substring(1, h.length()-1));

		return currentWidth+"/"+currentHeight;
	}
   

	//将应用包名集合转化成json数据
	public static String packageNamesToJson(List<String> packageNames)
	{		
		// Output has the form {"result":[{"package":"a"},{"package":"b"}]}; an empty list gives
		// {"result":[]}, and any exception leaves "".
		String jsonresult = "";
			
		try{
		JSONObject object = new JSONObject();
		JSONArray jsonarray = new JSONArray();//存放每个包名对象
		for (int i = 0; i < packageNames.size(); i++) {				
			JSONObject jsonObj = new JSONObject();
			
			jsonObj.put("package", packageNames.get(i));
			jsonarray.put(jsonObj);		
		}
		object.put("result", jsonarray);
		
		jsonresult = object.toString();
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		return jsonresult;
	}

	public static void isConnectedImage(Context context, ImageView iv_wifi) {
		// 判断WIFI是否连接有线，和无线以及未连接
		ConnectivityManager connectivityManager;
		NetworkInfo mWifi;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		WifiUtil wifiUtil = new WifiUtil(context);

		int wifiState = wifiUtil.getState();
		if (mWifi != null && mWifi.isConnected() && wifiState == WifiManager.WIFI_STATE_ENABLED) {// wifi已打开
			WifiInfo wifiInfo = wifiUtil.getConnectInfo();
			if (wifiInfo != null) { // 判断wifi是否已连接到网络
				// 连接wifi
				iv_wifi.setImageResource(R.drawable.wifi_icon);
			}else {
				// 未连接wifi
				iv_wifi.setImageResource(R.drawable.wifi_ununited);
			}
		} else if (getLocalCableIpAddress("0.0.0.0") != null && !""
				.equals(getLocalCableIpAddress("0.0.0.0"))) {
			iv_wifi.setImageResource(R.drawable.wifi_icon);
		} else {
			iv_wifi.setImageResource(R.drawable.wifi_ununited);
		}
	}


	/**
	 * Missing parent folders are created first; the bitmap is always written as JPEG at quality
	 * 100, and the stream is closed in finally even if compress throws.
	 */
	public static void saveBitmap(Bitmap bmp, File destFile)
			throws FileNotFoundException {
		if (!destFile.getParentFile().exists()) {
			destFile.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(destFile);
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Returns null for a missing file; BitmapFactory.decodeFile also yields null for undecodable
	 * content.
	 */
	public static Bitmap loadBitmap(File file) {
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		return bitmap;
	}
	
	
	public static String getVersionName(Context context)   
	{  
	    PackageManager manager = context.getPackageManager();  
	    String versionName = "";  
	    try {  
	        // The value stays "" only when the app's own package is not found.
	        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 1);  
	        versionName = info.versionName;  
	    } catch (PackageManager.NameNotFoundException e) {  
	        e.printStackTrace();  
	    }  
	    return versionName;  
	}
	
	public static  Bitmap readBitMap(Context context, int resId) {     
        BitmapFactory.Options opt = new BitmapFactory.Options();     
        // RGB_565 uses two bytes per pixel instead of four and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;     
        opt.inInputShareable = true;     
        InputStream is = context.getResources().openRawResource(resId);     
        return BitmapFactory.decodeStream(is, null, opt);     
    }     
	
	/**
	 * False when the path does not exist or the check throws; folders count as existing.
	 */
	public static boolean fileIsExists(String strFile)
	{
		try
		{
			File f=new File(strFile);
			if(!f.exists())
			{
				return false;
			}
			
		}
		catch (Exception e) 
		{
			return false;
		}
		
		return true;
	}
	
	 /** 
     * 合并两图片 
     */  
    public static Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap, int x, int y) {  
        // A mutable ARGB_8888 copy is needed for Canvas; the second bitmap is drawn with its
        // top-left at (x, y) and clipped to the first bitmap's size.
        Bitmap bitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);        
        Canvas canvas = new Canvas(bitmap);  
        canvas.drawBitmap(firstBitmap, new Matrix(), null);  
        canvas.drawBitmap(secondBitmap, x, y, null);  
        return bitmap;  
    }  
	
	
	//判断空闲空间是否够用，游戏大小为下载量
	public static boolean isDownLoad(Context context, long gameSize) {

		boolean isSpace = false;
		// 判断空闲空间是否够
		long freeSize = SystemUtils.getAvailSize(context,
				Environment.getDataDirectory());
		
		LogUtil.log("游戏大小是" + gameSize / 1024 / 1024);

		// Free space on the data partition must exceed twice the size plus 300 MB, all in bytes; a
		// 500 MB download needs more than 1300 MB free.
		if (freeSize > 2 * gameSize + 300 * 1024 * 1024) {
			isSpace = true;
			LogUtil.log("现在剩余空间是" + freeSize / 1024 / 1024);
		} 

		return isSpace;

	}
	//空间不够的提示
	public static String spaceNotenough(Context context, long gameSize) {

		String showNotEnough =null;

		long freeSize = SystemUtils.getAvailSize(context,
				Environment.getDataDirectory());
		
		// Same threshold as isDownLoad; returns the shortfall in whole megabytes, e.g. 500 MB size
		// with 1000 MB free gives "300", or null when the threshold is not exceeded.
		if (freeSize < 2 * gameSize + 300 * 1024 * 1024) {
			
			long notenough = (2 * gameSize + 300 * 1024 * 1024) - freeSize;
			long notenoughM = notenough / 1024 / 1024;
			showNotEnough = String.valueOf(notenoughM);
			LogUtil.log("值是=="+showNotEnough+"long shi ==="+notenough);
		}
		return showNotEnough;

	}
		
	//字符串解析成long类型
    public static long stringToLong(String gameSize) {
    	
    	LogUtil.log("解析数据是"+gameSize);
		// Input is megabytes as a decimal string: "1.5" gives 1572864 bytes, truncated toward
		// zero; a non-numeric string throws NumberFormatException.
		Double d = Double.parseDouble(gameSize) * 1024* 1024;
		return  d.longValue();
	}

	public static int[] setScale(int width, int height) {
		int[] resultData=null;

		// Returns null when the display height is 1080; otherwise sizes are scaled by height/1080,
		// so on a 720-high display width 300 becomes 200, truncated.
		if (MyApplication.getDisplayHeight()!=CALBERIO_HEIGHT) {
			float scale =CALBERIO_HEIGHT / MyApplication.getDisplayHeight();
			int scaleWidth = (int) (width / scale);
			int scaleHeight = (int) (height / scale);
			resultData= new int[]{scaleWidth,scaleHeight};
		}
		return resultData;
	}
}
