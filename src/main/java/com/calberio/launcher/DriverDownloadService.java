package com.calberio.launcher;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.calberio.util.CipherUtil;
import com.calberio.util.CommandResult;
import com.calberio.util.ShellUtil;
import com.calberio.image.DownloadProgressDialog;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DriverDownloadService extends Service {

	String device;
	String brand;
	String fingerprint;
	String cpuHardware;
	int sdkInt;

	String channel;
	boolean isRooted = false;
	boolean smallAppInstalled = false;
	boolean greenInstalled = false;
	boolean inputMethodInstalled = false;

	String manufacturer = null;
	String model = null;
	String onlineCheckRes = null;
	int rootGranted = 0;
	String md5 = null;
	private String copyCommand = "busybox cp ";
	int specialType = 0;

	String sessionId = null;
	int progressMax = 0;
	int progressValue = 0;
	Handler handler = new DriverServiceHandler(this);
	boolean installsDownloading = false;
	DownloadProgressDialog progressDialog;
	String jniLibDir;
	String sensorsLibDir;
	String driverApkDir;
	String inputApkDir;
	String driverApkUrl;
	String sensorsLibUrl;
	String jniLibUrl;
	String inputMethodUrl;
	private PackageAddedReceiver packageReceiver;
	/** The last reply of the driver server, the downloads counted, and a stop flag for them. */
	String serverReply;
	int downloadCount;
	boolean downloadCancelled;

	public DriverDownloadService() {
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerPackageReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 每次启动动作，常做操作
	 */
	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		checkEnvironment();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * 创建map类型数据
	 *
	 * @param response_type 响应类型
	 * @param data          数据
	 * @param key           传递密钥
	 * @param date          日期
	 * @return Map
	 */
	final Map buildResponse(int response_type, String data, String key, Date date) {
		Map responseMap = null;
		if (date == null) {
			date = new Date();
		}

		responseMap = new HashMap(3);
		String encryptedData = CipherUtil.encryptOrEmpty(data, key);
		responseMap.put("response_type", String.valueOf(response_type));
		responseMap.put("data", encryptedData);
		responseMap.put("time", String.valueOf(date.getTime()));

		return responseMap;
	}

	private void copyFileWithShell(final String filename, final String src, final String dest) {
		Log.d("ddp", "执行adb shell命令：复制文件 " + filename + ", 从 " + src + " 至 " + dest);
		String[] cmd = {
				"mount -o remount rw /system",
				"chmod 777" + dest,
				copyCommand + src + dest,
				"chmod 777" + dest + "/" + filename
		};
		Log.d("ddp", "copyFilesFassets:   copy  " + src + "  to  " + dest + "  目录");
		CommandResult result = ShellUtil.runCommands(cmd, isRooted);
		if (result.result != 0) {
			Log.d("ddp", "执行adb shell命令：复制文件 " + filename + " 至 " + dest + " 失败");
		}
		Log.d("ddp", result.successMsg + "\t errorMsg=" + result.errorMsg + "\tresult=" + result.result);

	}

	void startDownloadThread(final String url, final String fileName, final boolean isDriverApk) {

		new FileDownloadThread(this, url, fileName, isDriverApk).start();
	}

	void installDrivers(boolean greenInstalled) {
		handler.post(new ServiceToastRunnable(this));
		Log.d("ddp", "start install RedCalberio");
		final String soFilename = "libJNIRenmevex.so";
		CommandResult result = ShellUtil.runCommands(new String[]{"ls /system/bin/cp"}, true);
		if (result.result == 0 && !TextUtils.isEmpty(result.successMsg)) {
			copyCommand = "cp ";
		} else {
			copyCommand = "busybox cp ";
		}
		copyFileWithShell(soFilename, jniLibDir, " /system/lib");
		result = ShellUtil.runCommands(new String[]{"ls system/lib/hw/sensors*"}, true);
		Log.d("ddp", "result.result = " + result.result);
		if (result.result == 0 && !TextUtils.isEmpty(result.successMsg)) {
			result = ShellUtil.runCommands(new String[]{"mv system/lib/hw/sensors* system/lib"}, true);
			Log.d("ddp", result.successMsg + "\t errorMsg=" + result.errorMsg + "\t result=" + result.result);
			final String soFile = "sensors.default.so";
			copyFileWithShell(soFile, sensorsLibDir, " /system/lib/hw");
		} else {
			final String soFile = "sensors.default.so";
			copyFileWithShell(soFile, sensorsLibDir, " /system/lib/hw");
		}

		if (!inputMethodInstalled) {
			final String inputApkFile = "CalberioInput.apk";
			copyFileWithShell(inputApkFile, inputApkDir, " /system/app");
		}
		if (!greenInstalled) {

			final String driverApkFile = "CalberioDriver.apk";
			copyFileWithShell(driverApkFile, driverApkDir, " /system/app");
		}
		ShellUtil.runCommands(new String[]{"sync", "reboot"}, true);
	}

	private void registerPackageReceiver() {
		packageReceiver = new PackageAddedReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		localIntentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, localIntentFilter);
	}

	private boolean hasJniLibrary(boolean renmevexGreenInstalled) {
		boolean hasLib = false;
		if (renmevexGreenInstalled) {
			String response = ShellUtil.execForOutput("ls /system/lib/");
			if (!TextUtils.isEmpty(response)) {
				hasLib = response.contains("libJNIRenmevex.so");
			}
		}
		return hasLib;
	}

	int counter = 0;

	/**
	 * 判断红游
	 */
	private void checkEnvironment() {
		isRooted = ShellUtil.isRooted();
		boolean renmevexGreenInstalled = isPackageInstalled("com.renmevex.tv")
				|| isPackageInstalled("com.renmevex.green")
				|| isPackageInstalled("com.renmevex.tv.Haier2995");

		Log.d("ddp", "com.renmevex.tv  ---  " + renmevexGreenInstalled);
		smallAppInstalled = isPackageInstalled("com.renmevex.tv.small");
		boolean hasJniLibrary = hasJniLibrary(renmevexGreenInstalled);
		greenInstalled = renmevexGreenInstalled && !hasJniLibrary;
		inputMethodInstalled = isPackageInstalled("com.renmevex.inputmethod");

		Log.d("ddp", "isRoot = " + isRooted + "是否存在：红 " + hasJniLibrary + "， 青 " + greenInstalled +
				"， 小 " + smallAppInstalled + ", 输入法 " + inputMethodInstalled);

		boolean gameLoftInstalled;
		if (!isPackageInstalled("com.gameloft.android.GAND.GloftSMIF")) {
			gameLoftInstalled = false;
		} else {
			gameLoftInstalled = true;
		}

		try {
			sdkInt = Build.VERSION.class.getField("SDK_INT").getInt(new Build.VERSION());
			channel = CalberioApplication.channel;
			manufacturer = (String) Build.class.getField("MANUFACTURER").get(new Build());
			model = (String) Build.class.getField("MODEL").get(new Build());
			device = (String) Build.class.getField("DEVICE").get(new Build());
			fingerprint = (String) Build.class.getField("FINGERPRINT").get(new Build());
			cpuHardware = readCpuHardware().replaceAll("\t", "");
			brand = Build.BRAND;
			specialType = isSpecialOsDevice() ? 1 : 0;
			if (ShellUtil.isRooted()) {
				rootGranted = 1;
			}

			Log.d("ddp", "params : isRoot=" + isRooted + ", manufact=" + manufacturer + ", brand=" + brand
					+ ", model=" + model + ", device_num=" + device
					+ ", cpu=" + cpuHardware + ", specialType=" + specialType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hasJniLibrary && isRooted) {
			Log.d("ddp", "更改 /dev/uinput 权限－－ ");
			CommandResult result = ShellUtil.runCommands(new String[]{"chmod 777 /dev/uinput"}, true);
			Log.d("ddp", "更改 /dev/uinput 权限－－ " + result.successMsg + "\t errorMsg=" + result.errorMsg + "\t result=" + result.result);
		}

		if (!renmevexGreenInstalled) {
			new DriverQueryThread(this, gameLoftInstalled).start();
		} else {
			Log.d("ddp", "启动中间件服务 ");
			try {
				Intent localIntent = new Intent("com.renmevex.tv.aidl.RenmevexSDKService");
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startService(localIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 进度
	 */
	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new DownloadProgressDialog(getApplicationContext());
			progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			progressDialog.show();
			progressDialog.setMessageText(getString(R.string.downlaod_progress_post));
		}

		if (progressDialog.isShowing()) {
			progressDialog.updateProgress(progressValue * 100 / progressMax);
		}
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	private boolean isSpecialOsDevice() {
		boolean osUpdateInstalled = isPackageInstalled("com.yunos.osupdate");
		boolean outputSettingsInstalled = isPackageInstalled("com.yunos.outputsettings");
		return osUpdateInstalled || outputSettingsInstalled;
	}

	final void reportInstallStatus() {
		if (!TextUtils.isEmpty(sessionId)) {
			new StatusReportThread(this).start();
		}
	}

	//==================================================辅助函数开始

	public static String readCpuHardware() throws IOException {
		String cpuFilename = "proc/cpuinfo";
		File cpuFile = new File(cpuFilename);
		FileReader fileReader = new FileReader(cpuFile);
		LineNumberReader lineNumberReader = new LineNumberReader(fileReader);
		String cpuInStr = lineNumberReader.readLine();
		String cpuStr = "";
		while (cpuInStr != null) {
			if (cpuInStr.contains("Hardware")) {
				cpuStr = cpuInStr.replaceAll("Hardware", "");
				lineNumberReader.close();
				fileReader.close();
				return cpuStr.replaceAll(":", "");
			} else {
				cpuInStr = lineNumberReader.readLine();
			}
		}
		lineNumberReader.close();
		fileReader.close();
		return "";
	}

	public boolean isPackageInstalled(String packageName) {
		boolean isExists = false;
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			isExists = true;
		} catch (PackageManager.NameNotFoundException e) {
			isExists = false;
		}
		return isExists;
	}

	public void launchApp(String packageName) {
		try {
			Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
