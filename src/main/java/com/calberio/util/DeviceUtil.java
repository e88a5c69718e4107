/*
 * Static helpers for a launcher: finding the device's IPv4 address and deriving a model@octet id
 * from it, reading pipe-delimited fields, comparing the installed version with an offered update,
 * checking packages, locale and connectivity, and storing one serialized string in the app's files
 * directory. showPopup and PopupDismissListener share the static popupWindow, and saveData and
 * loadData share one fixed file path.
 */
package com.calberio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calberio.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceUtil {

	/**
	 * Most recently created popup, read by PopupDismissListener; null until showPopup first builds
	 * one.
	 */
	static PopupWindow popupWindow = null;
	
	/**
	 * Returns the first non-loopback IPv4 literal in interface enumeration order, or "" when there
	 * is none or listing interfaces fails.
	 */
	public static String getLocalIp(){
		List<String> localIpList = new ArrayList<String>();
		InetAddress inetAddress;
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while(networkInterfaces.hasMoreElements()){
				NetworkInterface intf = networkInterfaces.nextElement();
				Enumeration<InetAddress> enumeration = intf.getInetAddresses();
				while(enumeration.hasMoreElements()){
					inetAddress = enumeration.nextElement();
					if(!inetAddress.isLoopbackAddress()){
						if(InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())){
							localIpList.add(inetAddress.getHostAddress().toString());
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
			return "";
		}
		if(localIpList.size()==0){
			return "";
		}
		return localIpList.get(0);
	}

	/**
	 * Splits on a literal pipe (escaped because split takes a regex) and returns the zero-based
	 * field, else "". Example: "a|b|c" with 1 gives "b"; "a|b|" yields two entries because split
	 * drops trailing empties, so field 2 gives "".
	 */
	public static String getFieldAt(String input, int fieldNo) {
		if (null == input || input.isEmpty() || " ".equals(input)) {
			return "";
		}
		String[] strs = input.split("\\|");
		if (fieldNo < strs.length) {
			return strs[fieldNo];
		} else {
			return "";
		}
	}

	/**
	 * 显示popupWindow
	 * 
	 */
	public static void showPopup(Context context) {
		View popupView = null;
		// Works as a toggle: a call while the window is up only dismisses it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		try {
			popupView = LayoutInflater.from(context).inflate(R.layout.popup, null);
			Button dismissButton = (Button) popupView.findViewById(R.id.popup_dismiss);
			dismissButton.setOnClickListener(new PopupDismissListener());
			popupView.requestFocus();
			// Every show builds a fresh window and replaces the shared reference.
			popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.mypopupwindow_anim_style);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Compares dot-separated numeric segments left to right, padding the shorter version with
	 * zeros, and decides at the first segment that differs. Example: installed "1.2" vs offered
	 * "1.2.1" gives true at segment 2 (0 < 1); "1.10" vs "1.9" gives false since 9 < 10. Every
	 * segment must parse as a long.
	 */
	public static boolean isUpdateAvailable(Context context, UpdateInfo updateInfo) {
		String currentVersion = getAppVersion(context);
		String[] currentVer = currentVersion.split("\\.");
		if (updateInfo != null) {
			String[] offeredVer = updateInfo.getVersion().split("\\.");
			for (int i = 0; i < Math.max(currentVer.length, offeredVer.length); i++) {
				long current = i < currentVer.length ? Long.parseLong(currentVer[i]) : 0;
				long offered = i < offeredVer.length ? Long.parseLong(offeredVer[i]) : 0;
				if (offered != current) {
					return offered > current;
				}
			}
		}
		// Reached for a null updateInfo or equal versions.
		return false;
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean isInstalled = false;
		if (packageName != null && !"".equals(packageName)) {
			try {
				// Throws NameNotFoundException when absent; GET_UNINSTALLED_PACKAGES also matches
				// packages removed with their data kept.
				context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				isInstalled = true;
			} catch (PackageManager.NameNotFoundException nfe) {
				isInstalled = false;
			}
		}
		return isInstalled;
	}
	
	public static boolean isNullOrEmpty(String s){
		return s==null?true:("".equals(s)?true:false);
	}
	
	/**
	 * Returns the bare language except for four region tags: zh_TW gives "zh-TW" and pt_BR gives
	 * "pt-BR", but zh_HK stays "zh" and en_US stays "en".
	 */
	public static String getLocaleTag(){
		String defaultTag;
		Locale locale=Locale.getDefault();
		defaultTag=locale.getLanguage();
		String country=locale.getCountry().toLowerCase();
		if("zh".equals(defaultTag)){
			if("cn".equals(country)){
				defaultTag="zh-CN";
			}else if("tw".equals(country)){
				defaultTag="zh-TW";
			}
		}else if("pt".equals(defaultTag)){
			if("br".equals(country)){
				defaultTag="pt-BR";
			}else if("pt".equals(country)){
				defaultTag="pt-PT";
			}
		}
		return defaultTag;
	}
	
	public static String getAppVersion(Context context){
		String version = "";
		try{
			// Looks up the launcher by its fixed package name; version stays "" if that package
			// isn't installed.
			version=context.getPackageManager().getPackageInfo("com.calberio.launcher", 0).versionName;
		}catch(PackageManager.NameNotFoundException ne){
			ne.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Writes the string in Java serialization form to MyData/data.dat, replacing earlier content;
	 * every exception in the write is caught and ignored.
	 */
	public static void saveData(Context context,String data) {

		ObjectOutputStream out = null;
		FileOutputStream fileOut = null;
		try {
			File file = new File(context.getFilesDir() + File.separator + "MyData" + File.separator + "data.dat");
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			if(!file.exists()){
				file.createNewFile();
			}
			fileOut = new FileOutputStream(file.toString());
			out = new ObjectOutputStream(fileOut);
			out.writeObject(data);
		} catch (Exception e) {
		} finally {
			// Each close is null-checked because the failure may come before either stream was
			// opened.
			if(out!=null){
				try {
					out.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if(fileOut!=null){
				try {
					fileOut.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

	}
	
   /**
    * 取出之前的本地数据
    */
	public static String loadData(Context context) {

		ObjectInputStream in = null;
		String data;
		FileInputStream fileIn = null;
		try {
			// Same path as saveData; a missing file, a non-String object or any read error leaves
			// data null.
			File file = new File(context.getFilesDir() + File.separator + "MyData" + File.separator + "data.dat");
			fileIn = new FileInputStream(file.toString());
			in = new ObjectInputStream(fileIn);
			data = (String) in.readObject();
			LogUtil.logInfo(data.length() + "取出的数据:" + data);
		} catch (Exception e) {
			data=null;
		} finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if(fileIn!=null){
				try {
					fileIn.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return data;
	}
	
	
	
	public static boolean isNetworkAvailable(Context context) {
	    Context appContext = context.getApplicationContext();
	    ConnectivityManager connectivity =
	            (ConnectivityManager) appContext.getSystemService(
	            Context.CONNECTIVITY_SERVICE);
	    if (connectivity == null) {
	        return false;
	    } else {
	        // No active network, or one that isn't available, counts as offline.
	        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();	       
	        return networkInfo != null && networkInfo.isAvailable();
	    }
	}
	
	
	public static String getDeviceId(Context context) {
		String localIp = getLocalIp();
		String model = Build.MODEL;
		String shortModel = null;
		if (model.length() > 20) {
			shortModel = model.substring(0, 20);
		} else {
			shortModel = model;
		}

		String suffixIp = localIp.substring(localIp.lastIndexOf('.') + 1);
		return shortModel + "@" + suffixIp;
	}
	
	private static String resourceType="drawable";
}
