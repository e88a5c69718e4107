package com.calberio.launcher.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.renmevex.decodecertutils.utils.DecodeCERTManage;
import com.renmevex.decodecertutils.utils.SignInfo;
import com.calberio.broadcast.RefreshReceiver;
import com.calberio.config.ConfigManager;
import com.calberio.config.DeviceInfo;
import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;
import com.calberio.image.DownloadProgressDialog;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.util.CommandResult;
import com.calberio.util.LogUtils;
import com.calberio.util.ParamEncoder;
import com.calberio.util.ShellUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DriverDownloadService extends Service {

    public static final String PKG_CALBERIO = "com.renmevex.tv";
    public static final String PKG_SMALL_CALBERIO = "com.renmevex.tv.small";
    public static final String PKG_CALBERIO_KONKA = "com.renmevex.green";
    public static final String PKG_CALBERIO_INPUT = "com.renmevex.inputmethod";
    public static final String PKG_CALBERIO_HAIER2995 = "com.renmevex.tv.Haier2995";

    public static final String FILE_DRIVER_APK = "CalberioDriver.apk";
    public static final String FILE_INPUT_APK = "CalberioInput.apk";
    public static final String FILE_RENMEVEX_SO = "libJNIGameDriver.so";
    public static final String FILE_SENSORS_SO = "sensors.default.so";

    /**
     * 服务
     */
    public static final String ACTION_CALBERIO_SERVICE = "com.renmevex.tv.aidl";

    public static final String URL_GREEN_CALBERIO = "http://adapter.vendor.example/autourl/getVersion";
    public static final String URL_POST = "http://market.vendor.example/Download.ashx";
    public static final String URL_SPIDER_MAN = "http://market.vendor.example/Uploads/APK/com.gameloft.android.GAND.GloftSMIF/1.1.1/apk_20150508113743427816.apk?getData_id=true";

    private RefreshReceiver refreshReceiver;

    public static final int MSG_CALBERIO_INSTALLED = 0x0200;
    public static final int MSG_DOWNLOAD_FINISH = 0x0600;
    public static final int MSG_DOWNLOAD_UPDATE = 0x0700;
    public static final int MSG_DOWNLOAD_CANCEL = 0x0800;
    public static final int MSG_NO_FIT = 0x0900;

    private Context mContext;
    boolean isRoot = false, isSmallCalberioExist = false, isGreenCalberioExist = false, isCalberioInputExist = false, isRedCalberioExist = false;
    boolean isMount;
    String manufacterur = null, model = null, device_num = null, renmevexPath, inputPath, sensorPath;
    String brand, device;
    int root = 0, version;
    String result = null;

    String FINGERPRINT, hard;
    String pkg_name, driverVersion, APKPath, renmevexUrl, inputUrl, sensorUrl, APKUrl;
    boolean[] isUpdate;
    private String copy = "busybox cp ";
    int specialType = 0;
    String sessionId = null;  //用户认证ID
    String channel;//匹配渠道
    List<ApkBean> listApk;
    List<SoBean> listSo;
    ApkBean apkBean;
    SoBean soBean;
    DeviceInfo info;
    DownloadProgressDialog dialog;
    int downloadIndex = 0;
    int fileSize = 0;
    int downloadSize = 0;
    int fileSum = 0;
    SignInfo signInfo = null;

    private DriverDownloadService.MyBroadCast mSysReceiver;

    final Map<String, String> buildParams(int response_type, String from, String str, Date time) {
        if (time == null) {
            time = new Date();
        }
        Map<String, String> params = new HashMap<String, String>(3);
        String data = ParamEncoder.encode(from, str);
        params.put("response_type", String.valueOf(response_type));
        params.put("data", data);
        long t = time.getTime();
        String t_str = String.valueOf(t);
        params.put("time", t_str);
        Log.i("aaaa", "response_type=" + String.valueOf(response_type));
        Log.i("aaaa", "data=" + data);
        Log.i("aaaa", "time=" + String.valueOf(t));
        return params;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALBERIO_INSTALLED:
                    try {
                        Intent intent = new Intent(ACTION_CALBERIO_SERVICE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    referResult2Server();
                    break;
                case MSG_DOWNLOAD_FINISH://下载结束 ，开始安装
                    downloadIndex += 1;
                    Log.d("ddp", "MSG_DOWNLOAD_FINISH ---  " + downloadIndex);
                    if (downloadIndex >= fileSum) {
                        Log.i("aaaa", "安装红辣椒");
                        cancelDownloadDlg();
                        if (isMount) {
                            installRedCalberio(isGreenCalberioExist);
                        } else {
                            installCalberioPm(isGreenCalberioExist);
                        }
                    }

                    break;
                case MSG_DOWNLOAD_UPDATE:
                    downloadSize = msg.arg1;
                    showDownloadDlg();
                    break;
                case MSG_DOWNLOAD_CANCEL:
                    cancelDownloadDlg();
                    break;
            }
        }
    };

    final void cancelDownloadDlg() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void copyFiles2Path(final String fileName, final String sourcePath, final String target) {
        Log.d("ddp", "执行adb shell命令：复制文件 " + fileName + ", 从 " + sourcePath + " 至 " + target);
        String cmd[] = new String[]{" mount -o rw,remount /system", "chmod 777" + target, copy + shellWord(sourcePath) + target, "chmod 777" + target + "/" + shellWord(fileName)};
        Log.d("ddp", "copyFilesFassets:   copy  " + sourcePath + "  to  " + target + "  目录");
        CommandResult result = ShellUtil.runCommands(cmd, isRoot);//执行shell命令写入数据
        if (result.result != 0) {
            Log.d("ddp", "执行adb shell命令：复制文件 " + fileName + " 至 " + target + " 失败");
        }
        Log.d("ddp", result.successMsg + "\t errorMsg=" + result.errorMsg + "\tresult=" + result.result);
    }

    public boolean isPackageExist(String packageName) {
        if (packageName != null && !"".equals(packageName)) {
            try {
                getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    final String getDriverVersion(String packageName) {
        String ver = null;
        try {
            ver = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerBroadReceiver();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        listApk = null;
        listSo = null;
        if (mSysReceiver != null) {
            unregisterReceiver(mSysReceiver);
        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    private void getCalberioVersion() {
        listApk = null;
        listSo = null;
        if (isPhone()) {
            return;
        }
        isRoot = ShellUtil.isRooted();
        signInfo = DecodeCERTManage.getCERTInformation(mContext);
        //判断红、青辣椒、小椒是否存在
        boolean isRed;
        isRed = isPackageExist(PKG_CALBERIO) || isPackageExist(PKG_CALBERIO_KONKA) || isPackageExist("com.renmevex.tv.Haier2995");
        Log.d("ddp", "com.renmevex.tv  ---  " + isRed);
        isSmallCalberioExist = isPackageExist(PKG_SMALL_CALBERIO);
        isRedCalberioExist = isRedCalberioExist(isRed);
        isGreenCalberioExist = (isRed && !isRedCalberioExist);
        isCalberioInputExist = isPackageExist(PKG_CALBERIO_INPUT);
        Log.d("ddp", "isRoot = " + isRoot + " 是否存在：红 " + isRedCalberioExist + "， 青 " + isGreenCalberioExist + "， 小 " + isSmallCalberioExist + ", 输入法 " + (isCalberioInputExist));

        //读取设备信息
        info = ConfigManager.getInstance(mContext).getDeviceInfo();
        try {
            pkg_name = mContext.getPackageName();
            version = (Integer) Build.VERSION.class.getField("SDK_INT").get(new Build.VERSION());
            channel = CalberioApplication.channel;
            manufacterur = (String) Build.class.getField("MANUFACTURER").get(new Build());
            model = (String) Build.class.getField("MODEL").get(new Build());
            device = (String) Build.class.getField("DEVICE").get(new Build());
            FINGERPRINT = (String) Build.class.getField("FINGERPRINT").get(new Build());
            hard = readCpuHardware().replaceAll("\t", "");
            brand = Build.BRAND;
            specialType = isAliSystem() ? 1 : 0;
            if (isRoot)
                root = 1;
            Log.d("ddp", "params : " + "isRoot=" + isRoot + ", manufact=" + manufacterur + ", brand=" + brand + ", model=" + model + ", device_num=" + device + ", cpu=" + hard + ", specialType=" + specialType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isRedCalberioExist && isRoot) {//有root，红色，在线更新需要
            Log.d("ddp", "更改 /dev/uinput 权限－－ ");
            CommandResult result = ShellUtil.runCommands(new String[]{"chmod 777 /dev/uinput"}, true);
            Log.d("ddp", "更改 /dev/uinput 权限－－ " + result.successMsg + "\t errorMsg=" + result.errorMsg + "\t result=" + result.result);
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                //1、获取新的驱动json数据
                APKUrl = isRedCalberioExist ? CalberioHttpClient.URL : URL_GREEN_CALBERIO;
                // 1.驱动请求
                listSo = new ArrayList<SoBean>();
                File file_so;
                LogUtils.d("ddp", "开始获取在线红辣椒数据包 isRedCalberioExist=" + isRedCalberioExist + " = " + APKUrl);
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("Model", model);
                param.put("Manufacturer", manufacterur);
                param.put("Brand", brand);
                param.put("Device", device);
                param.put("cpu", hard);
                param.put("FINGERPRINT", FINGERPRINT);
                param.put("pkg_name", pkg_name);
                param.put("driver_version", getDriverVersion(pkg_name));
                param.put("specialType", specialType);
                param.put("device_version", version);
                param.put("root", root);
                param.put("channel", channel);
                param.put("meid", info == null ? null : info.meid);
                param.put("product_id", info == null ? null : info.product_id);
                param.put("vendor_id", info == null ? null : info.vendor_id);
                param.put("token", info == null ? null : info.token);
                param.put("resolution", info == null ? null : info.resolution);
                param.put("signInfo", signInfo);
                String result = HttpUtils.postMessageToServer2(APKUrl, param);
                if (result != null) {
                    LogUtils.d("ddp", "在线红辣椒数据包 返回 JSON =" + result);
                    if (!TextUtils.isEmpty(result)) {
                        //解析驱动信息
                        try {
                            JSONObject object = new JSONObject(result);
                            switch (object.getInt("code")) {
                                case 0:
                                    if (object.has("data")) {
                                        JSONArray array = object.getJSONArray("data");
                                        if (array.length() > 0) {
                                            if (listApk != null) {
                                                listApk.clear();
                                            } else {
                                                listApk = new ArrayList<ApkBean>();
                                            }
                                            if (listSo != null) {
                                                listSo.clear();
                                            } else {
                                                listSo = new ArrayList<SoBean>();
                                            }
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject innerObj = array.getJSONObject(i);
                                                if (innerObj.has("target_app")) {
                                                    LogUtils.d("ddp", "取下 APK ：" + innerObj.toString());
                                                    ApkBean mApkBean = new ApkBean(innerObj);
                                                    listApk.add(mApkBean);
                                                } else if (innerObj.has("lib_url")) {
                                                    SoBean mBean = new SoBean(innerObj);
                                                    listSo.add(mBean);
                                                }

                                            }
                                        }
                                    }
                                    break;
                                case 1:
                                    //参数错误
                                    LogUtils.d("ddp", object.getString("msg"));
                                    break;
                                case 2:
                                    //检查是否有最新的信息
                                    LogUtils.d("ddp", object.getString("msg"));
                                    break;
                                case 3:
                                    //清空授权
                                    LogUtils.d("ddp", object.getString("msg"));
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //有sensors.default.so库时先复制到system/lib下
                if (isRoot && (isMount = isMount())) {
                    boolean[] isSensor = new boolean[2];
                    renmevexPath = "system/lib/" + KEYCODE.DRIVER_SO_TARGET_NAME;
                    inputPath = "system/app/" + KEYCODE.INPUT_APP_TARGET_NAME;
                    sensorPath = "system/lib/hw/sensors.default.so";
                    file_so = new File(renmevexPath);
                    LogUtils.d("ddp", "在线红辣椒数据包 renmevexPath=" + renmevexUrl);
                    //libJNIGameDriver.so
                    isSensor[0] = file_so.exists();
                    file_so = new File(inputPath);
                    LogUtils.d("ddp", "在线红辣椒数据包 inputPath=" + inputPath);
                    isSensor[1] = file_so.exists();

                    for (int i = 0; i < isSensor.length; i++) {
                        if (!isSensor[i]) {
                            Log.d("ddp", "没有更新驱动 .so 库");
                        } else {
                            Log.d("ddp", "更新驱动时需要 .so 库");
                            if (listSo != null && listSo.size() > 0) {
                                Log.d("ddp", "更新驱动时需要 .so 库 ＝" + listSo.size());
                                // 已有数据请求没必要再请求了
                                isSensor[i] = false;
                            }
                        }


                    }
                    if (isSensor[0] || isSensor[1]) {
                        //libJNIGameDriver.so
                        renmevexPath = "system/lib/" + KEYCODE.DRIVER_SO_TARGET_NAME;
                        file_so = new File(renmevexPath);
                        renmevexUrl = null;// the library that comes with the driver (an APK entry's lib_url)
                        for (int i = 0; listApk != null && i < listApk.size(); i++) {
                            if (listApk.get(i).lib_url != null) {
                                renmevexUrl = listApk.get(i).lib_url;
                            }
                        }
                        if (renmevexUrl != null) {
                            LogUtils.d("ddp", "在线红辣椒数据包 ----  renmevexUrl=" + renmevexUrl);
                            if (file_so.exists()) {
                                Log.d("ddp", "开始删除原始系统文件 （renmevexPath=" + renmevexPath + ")");
                                ShellUtil.runCommands(new String[]{" mount -o rw,remount /system", "rm " + renmevexPath}, true);
                            }
                            SoBean mbean = new SoBean();
                            mbean.setSoURL(renmevexUrl);
                            mbean.setSoName(MyUtils.getNameByUrl(renmevexUrl));
                            mbean.setSoDownloadPath(KEYCODE.FILE_PATH + "/download/" + mbean.getSoName());
                            mbean.setSoLocalPath("/system/lib" + "/");
                            listSo.add(mbean);
                            Log.d("ddp", "在线红辣椒数据包  +++ 之前" + listSo.size() + "之后");
                        }

                        if (isCalberioInputExist) {
                            Log.d("ddp", "删除 CalberioInput.apk ！！！");
                            ShellUtil.runCommands(new String[]{" mount -o rw,remount /system", "rm " + inputPath}, true);
                        }
                        copy = isPhone() ? "cp " : "busybox cp ";

                    }

                }
                Log.d("ddp", "apk size=" + (listApk == null ? 0 : listApk.size()));
                if (listApk != null && !listApk.isEmpty()) {
                    // 判断文件存在及版本号是否一致; 版本比较大下载并安装
                    isUpdate = new boolean[listApk.size()];
                    File file;
                    for (int i = 0; i < isUpdate.length; i++) {
                        ApkBean mApkBean = listApk.get(i);
                        file = new File("system/app/" + mApkBean.getApkName());
                        LogUtils.d("ddp", "检查 /system/ 下是否存在 apk = " + file.getPath());
                        //新增判断符合条件（老的提供 lib_url== 红辣椒 而新的提供的是要更新的版本信息）
                        if (isRedCalberioExist && mApkBean.lib_url != null) {
                            isUpdate[i] = false;
                            continue;
                        }
                        //本地以有本文件但是服务器传过来的apk.size >0  则需要拿最新的版本
                        if (file.exists()) {
                            if (!TextUtils.isEmpty(mApkBean.apk_size)) {//有大小
                                if (Integer.parseInt(mApkBean.apk_size) > 0) {//apk大小不为0，需要安装新的
                                    isUpdate[i] = true;
                                } else {
                                    isUpdate[i] = false;
                                }
                            }
                            if (TextUtils.isEmpty(mApkBean.getApkVersionName())) {//服务器没有提供具体版本更新 还是按照以前的逻辑走==最新的==＝不下载
                                isUpdate[i] = false;
                            } else {//比较版本
                                isUpdate[i] = VersionUtil.verComparison(MyUtils.getLocalVersionName(pkg_name, "0"), mApkBean.getApkVersionName()) > 0;
                            }
                        } else {
                            isUpdate[i] = true;
                        }
                        Log.d("ddp", "本地存在驱动 " + file.getPath() + " ： 是否需要更新apk---> " + isUpdate[i]);
                        mApkBean.setApkUpdate(isUpdate[i]);// kept with its APK: the input method may leave the list below
                        if (isUpdate[i]) {
                            //本地有 驱动 apk ，但只需要更新
                            //路径
                            APKPath = KEYCODE.FILE_PATH + "/download/temp/in/" + mApkBean.getApkName();
                            mApkBean.setApkDownloadPath(APKPath);
                        } else {
                            file = new File(KEYCODE.FILE_PATH + "/download/" + mApkBean.getApkName());
                            if (file.exists()) {
                                mApkBean.setApkDownloadPath(KEYCODE.FILE_PATH + "/download/" + mApkBean.getApkName());
                                LogUtils.d("ddp", "在线红辣椒数据包  已经存在， 不需要下载 --- ");
                            } else {
                                Log.i("aaaa", "service--准备下载的apk");
                                APKPath = KEYCODE.FILE_PATH + "/download/temp/in/" + mApkBean.getApkName();
                                mApkBean.setApkDownloadPath(APKPath);
                            }
                        }
                    }

                    FileUtils.deleteFile(KEYCODE.TEMP_IN_FILE_PATH);
                    if (isCalberioInputExist) {
                        Iterator<ApkBean> iterator = listApk.iterator();
                        ApkBean bean;
                        while (iterator.hasNext()) {
                            bean = iterator.next();
                            if (bean.isMoreInputAPK()) {
                                iterator.remove();
                            }
                        }
                    }
                    Log.d("ddp", "在线红辣椒数据包 开始下载 APK ...... listApk" + listApk.size());
                    if (listApk != null && listApk.size() > 0) {
                        fileSum = listApk.size();
                        Log.d("ddp", "在线红辣椒数据包 开始下载 APK ...... fileSum" + fileSum);

                        for (int i = 0; i < listApk.size(); i++) {
                            ApkBean mBean = listApk.get(i);
                            if (mBean.isApkUpdate()) {
                                startDownLoad(mBean, true, true);
                            } else {
                                startDownLoad(mBean, true, false);
                            }

                        }
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_NO_FIT, 0);
                }
                if (listSo != null && listSo.size() > 0) {
                    Log.d("ddp", "开始下载  so ... " + fileSum);
                    for (int i = 0; i < listSo.size(); i++) {
                        fileSum = fileSum + 1;
                        SoBean soBean = listSo.get(i);
                        startDownLoad(soBean, false, false);
                    }
                }
                Log.d("ddp", "downloadIndex=" + downloadIndex + ",fileSum=" + fileSum);
                if (downloadIndex >= fileSum) {
                    if (isMount) {
                        installRedCalberio(isGreenCalberioExist);
                    } else {
                        installCalberioPm(isGreenCalberioExist);
                    }
                }

            }
        }.start();

        if (isRed) {
            try {
                Intent intent = new Intent(ACTION_CALBERIO_SERVICE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void installCalberioPm(boolean isGreen) {
        if (listApk != null) {
            for (int i = 0; i < listApk.size(); i++) {
                apkBean = listApk.get(i);
                if (apkBean.isApkUpdate()) {
                    removeApk(apkBean.getApkPackage());
                    pmInstall(apkBean.getApkDownloadPath());
                } else {
                    //安装输入法
                    if (!isCalberioInputExist && PKG_CALBERIO_INPUT.equals(apkBean.getApkPackage())) {
                        pmInstall(apkBean.getApkDownloadPath());
                    }
                    if (!isGreen && PKG_CALBERIO.equals(apkBean.getApkPackage())) {
                        pmInstall(apkBean.getApkDownloadPath());
                    }
                }
            }
        }
    }

    private void pmInstall(String path) {
        if (!isRoot) {// no root: the package installer asks, as the older copy of this service does
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            startActivity(intent);
            return;
        }
        ShellUtil.runCommand("pm install -r " + shellWord(path), true, true);
    }

    /**
     * 是红辣椒并且不存在apk文件直接copy
     */
    final void installRedCalberio(boolean isGreen) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "下载完成，准备安装。安装完后会自动重启设备", Toast.LENGTH_SHORT).show();
            }
        });
        Log.d("ddp", "start install RedCalberio");
        CommandResult result = ShellUtil.runCommands(new String[]{"ls /system/bin/cp"}, true);
        if (result.result != 0 || TextUtils.isEmpty(result.successMsg)) {
            copy = "busybox cp ";
        } else {
            copy = "cp ";
        }
        //sensors.default.so
        CommandResult result2_ = ShellUtil.runCommands(new String[]{"ls system/lib/hw/sensors*"}, true);
        Log.d("ddp", "sensors-->result.result = " + result2_.result + "successMsg" + result2_.successMsg);
        if (result2_.result == 0 && !TextUtils.isEmpty(result2_.successMsg)) {
            ShellUtil.runCommands(new String[]{"mount -o rw,remount /system", "mv system/lib/hw/sensors* system/lib"}, true);
        }

        //1.复制文件  system/lib/所有so（C++）依赖
        if (listSo != null) {
            for (int i = 0; i < listSo.size(); i++) {
                soBean = listSo.get(i);
                copyFiles2Path(soBean.getSoName(), soBean.getSoDownloadPath(), " " + soBean.getSoLocalPath());
            }
        }
        //2.安装 apk
        if (listApk != null) {
            for (int i = 0; i < listApk.size(); i++) {
                apkBean = listApk.get(i);
                if (apkBean.isApkUpdate()) {
                    Log.i("aaaa", apkBean.getApkName() + "有更新");
                    removeApk(apkBean.getApkPackage());
                    copyFiles2Path(apkBean.getApkName(), apkBean.getApkDownloadPath(), " /system/app");
                } else {
                    //安装输入法
                    if (!isCalberioInputExist && PKG_CALBERIO_INPUT.equals(apkBean.getApkPackage())) {
                        copyFiles2Path(apkBean.getApkName(), apkBean.getApkDownloadPath(), " /system/app");
                    }
                    if (!isGreen && PKG_CALBERIO.equals(apkBean.getApkPackage())) {
                        copyFiles2Path(apkBean.getApkName(), apkBean.getApkDownloadPath(), " /system/app");
                    }
                }

            }
        }
        ShellUtil.runCommands(new String[]{"sync", "reboot"}, true);
    }

    private void removeApk(final String pkg) {
        //cat /data/system/packages.xml |grep com.virtools.banditkingdom
        //<updated-package name="com.virtools.banditkingdom" codePath="/system/app/banditkingdom_v1.0.20.apk" nativeLibraryPath="/data/data/com.virtools.banditkingdom/lib" publicFlags="198661" ft="149f8a74da0" it="11e29d383b4" version="1020" userId="10057">
        CommandResult result = ShellUtil.runCommands(new String[]{"cat /data/system/packages.xml |grep " + shellWord(pkg)}, true);
        Log.i("aaaa", "removeApk--->result=" + result.result + "successMsg=" + result.successMsg + "errorMsg" + result.errorMsg);
        String codePath = null;
        boolean isSystemApk = false;
        if (result.result == 0 && !TextUtils.isEmpty(result.successMsg)) {
            String[] temp = result.successMsg.split("\n");
            for (int i = 0; i < temp.length; i++) {
                String[] temp1 = temp[i].split(" ");
                for (int j = 0; j < temp1.length; j++) {
                    if (temp1[j].contains("codePath=\"/system/app")) {
                        String[] temp2 = temp1[j].split("\"");
                        codePath = temp2[1];
                        Log.i("aaaa", temp2[1]);
                        isSystemApk = true;
                    }
                }
            }
        }
        if (isSystemApk && !TextUtils.isEmpty(codePath)) {
            Log.i("aaaa", "rm");
            ShellUtil.runCommands(new String[]{"mount -o rw,remount /system", "chmod 777 system", "chmod 777 system/app", "rm " + codePath}, true);
        } else {
            ShellUtil.runCommands(new String[]{"pm uninstall " + shellWord(pkg)}, true);
        }
    }

    /** The text as one word of a shell line: names from the server's reply run no commands. */
    private static String shellWord(String text) {
        return "'" + String.valueOf(text).replace("'", "'\\''") + "'";
    }

    final boolean isMount() {
        CommandResult result = ShellUtil.runCommands(new String[]{"mount -o rw,remount /system"}, true);
        Log.i("aaaa", "success=" + result.successMsg + ",error=" + result.errorMsg + ",result=" + result.result);
        return result.result == 0;
    }

    private boolean isPhone() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        int type = tm.getPhoneType();
        if (type == TelephonyManager.PHONE_TYPE_NONE) {
            Log.i("aaaa", "is not phone!");
            return false;
        } else {
            Log.i("aaaa", "is phone!");
            return true;
        }
    }

    private boolean isAliSystem() {
        boolean osUpdateExist = isPackageExist("com.yunos.osupdate");
        boolean outputSettingsExist = isPackageExist("com.yunos.outputsettings");
        return osUpdateExist || outputSettingsExist;
    }

    private boolean isRedCalberioExist(boolean isCalberioExist) {
        if (isCalberioExist) {
            String outPut = ShellUtil.execForOutput("ls /system/lib/");
            if (!TextUtils.isEmpty(outPut)) {
                return outPut.contains("libJNIGameDriver.so");
            }
        }
        return false;
    }

    //读取CPU信息
    public static String readCpuHardware() throws IOException {
        File temp = new File("/proc/cpuinfo");
        FileReader fr = new FileReader(temp);
        LineNumberReader br = new LineNumberReader(fr);
        String str = null;
        while ((str = br.readLine()) != null) {
            if (str.contains("Hardware")) {
                str = str.replaceAll("Hardware", "");
                br.close();
                fr.close();
                str = str.replaceAll(":", "");
                return str;
            }
        }
        br.close();
        fr.close();
        return "";
    }

    final void referResult2Server() {
        if (!TextUtils.isEmpty(sessionId)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    File file = new File(KEYCODE.installResultPath);
                    if (file.exists()) {
                        try {
                            BufferedReader reader = new BufferedReader(new FileReader(file));
                            String line1 = reader.readLine();
                            while (line1 != null) {
                                if (sessionId != null) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("session_id", sessionId);
                                    map.put("result", line1);
                                    map.put("VersionCode", String.valueOf(Build.VERSION.SDK_INT) + "");
                                    String value = String.valueOf(Build.VERSION.SDK_INT) + "_" + version + "";
                                    map.put("version", value);
                                    Map<String, String> params = buildParams(1, ParamEncoder.SOURCE_ANDROID, new JSONObject(map).toString(), null);
                                    String reply = HttpUtils.postData(URL_POST, params);
                                    Log.i("aaaa", "referResult2Server()--reply=" + reply);

                                }
                                line1 = null;
                            }
                            reader.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }.start();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        getCalberioVersion();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = getApplicationContext();

        return super.onStartCommand(intent, flags, startId);
    }

    private void registerBroadReceiver() {
        mSysReceiver = new DriverDownloadService.MyBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(mSysReceiver, filter);
    }

    /**
     * 广播监听应用包管理的动作
     */
    private class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                mHandler.sendEmptyMessageDelayed(MSG_CALBERIO_INSTALLED, 0);
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    final void showDownloadDlg() {
        if (dialog == null) {
            dialog = new DownloadProgressDialog(getApplicationContext());
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
            dialog.setMessageText(getString(R.string.downloading));
        }
        if (dialog.isShowing()) {
            dialog.updateProgress(downloadSize);
        }
    }
    boolean cancelUpdate = false;
    final void startDownLoad(final Object mBean, final boolean isApk, final boolean shouldRemove) {
        if (isApk) {
            final ApkBean apk = (ApkBean) mBean;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String apkName = shouldRemove ? apk.getApkName() + ".tmp" : apk.getApkName();
                    Log.i("aaaa", "startDownload()--apkName=" + apkName);
                    int index = CalberioHttpClient.downloadFile(apk.getApkURL(), cancelUpdate, apkName, new CalberioHttpClient.DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_UPDATE, size, 0));
                            Log.e("apk下载链接：", apk.getApkURL());
                        }

                        @Override
                        public void onDownloadFinish(String path) {
                            Log.i("aaaa", "file_path=" + path);
                            apk.setApkDownloadPath(path);
                        }
                    });
                    if (index == 0) {//成功

                        if (shouldRemove) {
                            FileUtils.deleteFile(KEYCODE.FILE_PATH + "/download/" + apk.getApkName());
                            File file = new File(KEYCODE.FILE_PATH + "/download/" + apkName);
                            boolean result = file.renameTo(new File(file.getAbsolutePath().replace(".tmp", "")));
                            Log.d("ddp", "重命名文件 " + result);
                            apk.setApkDownloadPath(file.getAbsolutePath().replace(".tmp", ""));
                        }
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
                    }
                }
            }.start();
        } else {
            final SoBean so = (SoBean) mBean;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String soName = so.getSoName();
                    LogUtils.d("ddp", "开始下载 jni so");
                    int index = CalberioHttpClient.downloadFile(so.getSoURL(), cancelUpdate, soName, new CalberioHttpClient.DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_UPDATE, size, 0));
                            Log.e("so下载链接：", so.getSoURL());
                        }

                        @Override
                        public void onDownloadFinish(String path) {
                            so.setSoDownloadPath(path);
                        }
                    });


                    if (index == 0) {//成功
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
                    }

                }
            }.start();
        }
    }

    public void startAPP(String appPackageName) {

        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
