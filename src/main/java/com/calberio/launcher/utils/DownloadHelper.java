/*
 * Downloads APK files through a DownloadManager held in a single shared instance, records each
 * download id in SharedPreferences under the app's package name, and launches the package
 * installer when a download completes successfully. initDownloadManager must run first: it builds
 * the manager, opens a cursor of downloads whose content changes are forwarded to registered
 * listeners, and registers a receiver for the download-complete broadcast. startDownload enforces
 * the parallel-download cap through mList and stores the new id, which every per-package method
 * (status, URI, path, pause, resume, restart, remove, progress) later looks up. release undoes the
 * receiver and the cursor observers.
 */
package com.calberio.launcher.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mozillaonline.providers.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * DownloadManager 下载工具类
 */
public class DownloadHelper {

    private DownloadManager mDownloadManager;
    private BroadcastReceiver mReceiver;
    /**
     * Both observers are built when the instance is created; the content observer's Handler binds
     * to the looper of the thread that first calls getInstance, so onChange callbacks are
     * delivered on that thread.
     */
    private MyDataSetObserver mDataSetObserver = new MyDataSetObserver();
    private MyContentObserver mContentObserver = new MyContentObserver();
    /**
     * Opened in initDownloadManager and kept open so its observers keep firing; closed only by
     * unregisterDataObserver.
     */
    private Cursor mDateSortedCursor;
    private Context context;
    // SharedPreferences处理工具类(用于保存下载信息)
    private SavePreferencesData mSavePreferencesData;
    private static DownloadHelper instance;
    /**
     * Package names counted toward MAX_DOWNLOAD_COUNTS; mQuery prunes entries whose download is no
     * longer running.
     */
    public List<String> mList = new ArrayList<>();
    public static final int MAX_DOWNLOAD_COUNTS = 5;//最多支持下载5个APK

    /**
     * Lazily builds the one instance, testing for null again inside the class lock so a thread
     * that waited on the lock reuses the instance the first thread built.
     */
    public static DownloadHelper getInstance() {
        if(instance == null){
              synchronized (DownloadHelper.class){
                  if(instance == null){
                      instance = new DownloadHelper();
                  }
              }
        }
        return instance;
    }
    private DownloadHelper() {
    }

    /**
     * Initial capacity only; the list grows past five and accepts the same listener twice, while
     * remove drops only the first match.
     */
    private List<LoacalDownloadDadaListener> mLocalDownloadDataListeners = new ArrayList<>(MAX_DOWNLOAD_COUNTS);

    public void addLoacalDownloadDadaListener(LoacalDownloadDadaListener listener) {
        mLocalDownloadDataListeners.add(listener);
    }
    public void removeLoacalDownloadDadaListener(LoacalDownloadDadaListener listener) {
        mLocalDownloadDataListeners.remove(listener);
    }

    /**
     * 开启监听
     */
    public void registerDataObserver() {
        // Does nothing before initDownloadManager has opened the cursor.
        if (null != mDateSortedCursor) {
            mDateSortedCursor.registerDataSetObserver(mDataSetObserver);
            mDateSortedCursor.registerContentObserver(mContentObserver);
        }
    }

    /**
     * 停止监听
     */
    public void unregisterDataObserver() {
        if (null != mDateSortedCursor) {
            mDateSortedCursor.unregisterDataSetObserver(mDataSetObserver);
            mDateSortedCursor.unregisterContentObserver(mContentObserver);
            // The cursor is closed after unregistering, so observing again needs a fresh cursor
            // from initDownloadManager.
            mDateSortedCursor.close();
        }
    }

    /**
     * DownloadManager数据库变化监听
     */
    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            Log.d("xgp", "[DownloadHelper.MyDataSetObserver.onChanged]");
        }

    }// MyDataSetObserver

    /**
     * DownloadManager ContentProvider变化监听
     */
    private class MyContentObserver extends ContentObserver {
        public MyContentObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            if (mLocalDownloadDataListeners.size() == 0) return;
            for (LoacalDownloadDadaListener listener : mLocalDownloadDataListeners) {
                listener.onChange();
            }
        }
    }// MyContentObserver

    /**
     * 本地DownloadManager数据库变化监听接口
     */
    public interface LoacalDownloadDadaListener {
        void onChange();
    }

    /**
     * 初始化DownloadManager系统服务、SharedPreferences等相关工具类
     */
    public void initDownloadManager(Context context) {
        this.context = context;
        // All later queries, enqueues and controls go through this manager, created from the app's
        // content resolver and package name.
        mDownloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
        mSavePreferencesData = SavePreferencesData.getSavePreferencesData(context); //初始化SharedPreferences类

        DownloadManager.Query baseQuery = new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true);
        // The cursor is held as a field rather than closed, because the observers registered next
        // only fire while it stays open.
        mDateSortedCursor = mDownloadManager.query(baseQuery);//加上查询的条件
        registerDataObserver();

        // 广播接收者，监听下载状态
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
                    // A missing extra yields -1, which getStatus rejects at once, so nothing is
                    // installed.
                    long completeDownloadId = intent.getLongExtra("extra_download_id", -1);
                    // 8: 下载成功
                    if (getStatus(completeDownloadId) == android.app.DownloadManager.STATUS_SUCCESSFUL) {
                        // 下载完成安装APK
                        String downLoadUri = getDownloadLocalUri(completeDownloadId);
                        // The stored local_uri is a full URI string, which is why the String
                        // overload of openFile parses it instead of wrapping it as a file.
                        openFile(context, downLoadUri);
                    }
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        // Registered on the context given here; release unregisters from the same field, so init
        // and release must pair up.
        this.context.registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * 用于取消广播等
     */
    public void release() {
        // Requires initDownloadManager to have run, since context and mReceiver are only set
        // there.
        context.unregisterReceiver(mReceiver);
        unregisterDataObserver();
    }

    /**
     * 开始APP下载
     */
    public void startDownload(final String url, final String packageName, final String gameName) {
        // Guards every use of the manager below; calling before initialization fails fast with
        // this exception.
        if (null == mDownloadManager) {
            throw new RuntimeException("DownloadManager is null, Should call initDownloadManager() function before!");
        } else {
            // mQuery always returns true, so the cap check always runs; with four running packages
            // listed, 4+1 is not above 5 and the fifth is added, while a sixth call sees 5+1 and
            // shows the toast without enqueueing.
            if (mQuery()){ //更新下载列表
                if (mList.size() + 1 > MAX_DOWNLOAD_COUNTS){
                    Toast.makeText(context,"并行下载数只支持" + MAX_DOWNLOAD_COUNTS + "个！",Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mList.add(packageName); //添加到列表中
                }
            }
            // Clears any earlier APK at the same target path before the new download is requested.
            deleteAlreadyExistApp(packageName);

            Uri srcUri = Uri.parse(url);
            // 创建请求
            DownloadManager.Request request = new DownloadManager.Request(srcUri);
            // The file is named after the package, e.g. package a.b downloads to <download
            // dir>/a.b.apk; deleteAlreadyExistApp builds the same path and must stay in step.
            String path = SystemUtils.initDownloadPath(context).getAbsolutePath() + "/" + packageName + ".apk";

            request.setDestinationToSystemCache();
            request.setDestinationUri(Uri.fromFile(new File(path)));
            request.setDescription(gameName);
            request.setShowRunningNotification(false);
            request.setVisibleInDownloadsUi(false);
            long id = mDownloadManager.enqueue(request);
            // Overwrites any earlier id for this package; every per-package method below reads
            // this entry.
            mSavePreferencesData.putLongData(packageName, id);
        }
    }

    /**
     * 下载前删除已存在的 APP
     *
     * @param packageName 应用包名
     */
    private void deleteAlreadyExistApp(String packageName) {
        // Same path formula as startDownload.
        String gameDownloadPath = SystemUtils.initDownloadPath(context).getAbsolutePath() + "/" + packageName + ".apk";
        if (FileHelper.fileExist(gameDownloadPath)) {
            FileHelper.deleteFile(gameDownloadPath);
        }
    }

    /**
     * 根据downloadId查询下载状态
     *
     * @param id download id
     * @return 下载状态，查询不到时为-1
     */
    public int getStatus(long id) {
        // -1 marks "unknown": returned for a missing id or when the query finds no row.
        int status = -1;
        if (id == -1) {
            return status;
        }

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // Raw status code from the first matching row, compared by callers with the
                // android.app.DownloadManager STATUS_ constants.
                status = c.getInt(c.getColumnIndex("status"));
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return status;
    }

    /**
     * Looks up the id stored for the package, then reads the status the same way as the id
     * overload.
     */
    public int getStatus(String packageName) {
        int status = -1;
        long id = mSavePreferencesData.getLongData(packageName, -1);
        if ((id == -1)) {
            return status;
        }

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(c.getColumnIndex("status"));
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }

        // No row for a stored id means the download is gone, so the stale mapping is dropped and
        // later lookups for this package return -1 without querying.
        if (-1 == status) {
            mSavePreferencesData.deleteKey(packageName);
        }
        return status;
    }

    public String getDownloadLocalUri(String packageName) {
        long id = mSavePreferencesData.getLongData(packageName, -1);
        // An unknown package yields id -1 and therefore an empty string.
        return getDownloadLocalUri(id);
    }

    public String getDownloadLocalUri(long id) {
        // Empty string when the id is -1 or no row exists; the column value itself may also be
        // null.
        String localUri = "";
        if (id == -1) {
            return localUri;
        }

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                localUri = c.getString(c.getColumnIndex("local_uri"));
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return localUri;
    }

    /**
     * 更新下载队列，移除不在下载中(状态2)的应用
     */
    public boolean mQuery() {
        if (mList.size() > 0) {
            // After removing index i the next item shifts into slot i, so i is decremented to
            // recheck it; for [a, b] with a not running, a is removed, i becomes -1 then 0, and b
            // is checked next.
            for (int i = 0; i < mList.size(); i++) {
                // Calling getStatus by package also deletes stored ids that no longer have a row.
                if (getStatus(mList.get(i)) != android.app.DownloadManager.STATUS_RUNNING){
                    mList.remove(i);
                    i--;
                }
            }
        }
        return true;
    }

    /**
     * 返回APP下载路径
     *
     * @param packageName 应用包名
     */
    public String getDownloadPath(String packageName) {
        long id = mSavePreferencesData.getLongData(packageName, -1);
        return mDownloadManager.getDownloadPath(id);
    }

    /**
     * Get DownloadId
     *
     * @param packageName 应用包名
     */
    public long getDownloadId(String packageName) {
        // -1 when no download has been started for the package or its mapping was deleted.
        long id = mSavePreferencesData.getLongData(packageName, -1);
        return id;
    }

    /**
     * 继续下载
     *
     * @param packageName 应用包名
     */
    public void resumeDownload(String packageName) {
        long id = mSavePreferencesData.getLongData(packageName, -1);
        // Unknown packages are ignored, as in pauseDownload and restartDownload.
        if (id != -1) {
            mDownloadManager.resumeDownload(id);
        }
    }

    /**
     * 暂停下载
     *
     * @param packageName 应用包名
     */
    public void pauseDownload(String packageName) {
        long id = mSavePreferencesData.getLongData(packageName, -1);
        if (id != -1) {
            mDownloadManager.pauseDownload(id);
        }
    }

    /**
     * 移除下载
     *
     * @param packageName 应用包名
     */
    public void removeDownload(String packageName) {
        // Before initialization the preferences helper is null and the call does nothing;
        // mDownloadManager is set in the same method, so it is non-null past this check.
        if (null != mSavePreferencesData) {
            long id = mSavePreferencesData.getLongData(packageName, -1);
            if (id != -1) {
                mDownloadManager.remove(id);
                // Dropping the mapping makes later status and URI lookups for this package return
                // their -1 or empty defaults.
                mSavePreferencesData.remove(packageName);
            }
        }
    }

    /**
     * 重新开始下载
     *
     * @param packageName 应用包名
     */
    public void restartDownload(String packageName) {
        long id = mSavePreferencesData.getLongData(packageName, -1);
        if (id != -1) {
            mDownloadManager.restartDownload(id);
        }
    }

    /**
     * 获取当前下载信息
     *
     * @param packageName 游戏包名
     * @return int[0]为下载状态，int[1]为已下载字节数，int[2]为总字节数
     */
    public int[] getBytesAndStatus(String packageName) {
        // Stays null when no id is stored or the manager is not initialized, so callers must
        // null-check before reading the array.
        int[] downloadInform = null;
        long downloadId = getDownloadId(packageName);
        if (downloadId > -1 && mDownloadManager != null) {
            downloadInform = mDownloadManager.getBytesAndStatus(downloadId);
        }
        return downloadInform;
    }

    /**
     * 打开文件
     *
     * @param context
     * @param filePath 传入的APK地址
     */
    public static boolean openFile(Context context, File filePath) {
        Intent intent = new Intent();
        // NEW_TASK is required to start an activity from a non-Activity context such as a
        // receiver's; read permission is granted on the file URI for the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
        context.startActivity(intent);

        // Always true; a failure in startActivity surfaces as an exception rather than a false
        // result.
        return true;
    }

    /**
     * 卸载应用
     */
    public static void uninstallAppcation(Context argContext, String argPackageName) {
        // ACTION_DELETE with a package: URI asks the system to uninstall that package; without
        // NEW_TASK, argContext must be an Activity.
        Uri packageURI = Uri.parse("package:" + argPackageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        argContext.startActivity(uninstallIntent);
    }


    /**
     * Parses the string as-is, so it expects a full URI such as a download row's local_uri, not a
     * bare file path.
     */
    public static boolean openFile(Context context, String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }

    /**
     * Takes a ready URI and, unlike the File overload, adds no read permission flag.
     */
    public static boolean openFile(Context context, Uri argUri) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(argUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }
}
