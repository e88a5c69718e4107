/*
 * Entry point of the user SDK: a single instance, bound to the context of its first getInstance
 * call, that checks sign-in state and offers logout, user info and per-app game data storage. init
 * must succeed first, because it stores the app id that both game-data methods require; until then
 * those methods do nothing. init either reports a still-valid saved login to the static status
 * listener or opens LUserActivity. Network work runs on new threads, and their listeners are
 * called on those threads.
 */
package com.calberio.lusersdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calberio.luserlib.LUserActivity;
import com.calberio.lusersdk.callback.GetDataListener;
import com.calberio.lusersdk.callback.LUserStatusListener;
import com.calberio.lusersdk.callback.SaveDataListener;
import com.calberio.lusersdk.entity.LUserInfo;
import com.calberio.lusersdk.utils.LUserUtils;
import com.calberio.lusersdk.utils.LoginUtils;

/** SDK 主类 **/
public class LUserCenter {
    
    private Context mContext;
    
    /**
     * Created lazily; the context passed on any later call is ignored.
     */
    private static LUserCenter mInstance = null;
    private static String appId = "";
    private static String appKey = "";

    private static final String SDK_VERSION = "1.0.2-20170804";
    
    /**
     * Static and public, so it outlives the instance; onLoginStatus is the path that delivers
     * results to it.
     */
    public static LUserStatusListener mStatusListener;
    
    public static boolean isSendGameOpen = false;

    private LUserCenter(Context context) {
        this.mContext = context;
        Log.d("LUserCenter","SDK_VERSION = " + SDK_VERSION);
    }

    public static LUserCenter getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LUserCenter(context);
        }
        return mInstance;
    }

    public void init(String appid, String appkey,LUserStatusListener listener) {
        // Invalid config only shows a toast: no listener is stored or called, and appId keeps its
        // previous value.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            Toast.makeText(mContext, "请传入正确的APP配置信息", Toast.LENGTH_SHORT).show();
        } else {
            appId = appid;
            appKey = appkey;
            mStatusListener = listener;
            // 获取上次登录保存的用户信息
            LUserInfo userInfo = LUserUtils.getUserInfo(mContext);
            // 本地已保存用户登录信息: 若 token 超过 10 天失效, 清除本地保存并弹出登录界面
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getOpenId())) {
                if (isLoginTimeout()) { // 判断token 是否过期
                    LUserUtils.cleanUserInfo(mContext);
                    // Status 0 opens the login screen with no preset user.
                    startLUserActivity(0, null);
                } else { // still signed in: tell the caller, as after a login
                    onLoginStatus(0);
                }
            } else {
                // the server query is network I/O: off the caller's (UI) thread
                new Thread() { LUserInfo userInfo; public void run() {
                // 本地未保存用户信息, 查询服务器是否保存用户信息; 未保存则直接启动登录界面
                userInfo = LUserUtils.getServerUserInfo(mContext);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getOpenId())) {
                   // Status 1 passes the server's stored user record to the screen; note this
                   // starts the activity from the worker thread.
                   startLUserActivity(1, userInfo);
                } else {
                   startLUserActivity(0, null);
                }
                }}.start();
            }
        }
    }

    /** 判断本地 token 是否过期 **/
    private boolean isLoginTimeout() {
        long loginTime = LUserUtils.getLoginTime(mContext);
        long nowTime = System.currentTimeMillis();
        // 超过 10 天,token过期;
        return ((nowTime - loginTime) / (1000 * 60 * 60 * 24) > 10);
    }

    /**
     * 启动 LUserActivity
     * @param status 0 正常启动需登录; 1 服务器已存储用户信息
     * @param userInfo 服务端存储用户信息
     */
    private void startLUserActivity(int status, LUserInfo userInfo) {
        Intent i = new Intent(mContext, LUserActivity.class).putExtra("status", status).putExtra("appid", appId);
        if (userInfo != null) {
            i.putExtra("userInfo", userInfo);
        }
        // Required because mContext may be a non-Activity context, and startActivity from such a
        // context needs a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    /** 退出登录 **/
    public void logout() {
        // Clears only local data; the status listener is not notified.
        LUserUtils.cleanUserInfo(mContext);
    }

    /** 获取登录用户信息 **/
    public LUserInfo getUserInfo() {
        return LUserUtils.getUserInfo(mContext);
    }

    /** 存储游戏 **/
    public void saveGameData(final String gameData, final SaveDataListener listener) {
        // Does nothing, and never calls the listener, when no user is signed in locally, init has
        // not set an app id, or gameData is empty. The openid is read again on the worker thread.
        if (!TextUtils.isEmpty(LUserUtils.getUserOpenid(mContext)) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameData)) {
            new Thread() {
                public void run() {
                    boolean status = LoginUtils.saveGameData("http://user.service.example/oauth/user/saveUserGameData", appId, LUserUtils.getUserOpenid(mContext), gameData);
                    if (listener != null) {
                        // Called on the worker thread, so UI updates made in the listener have to
                        // be posted to the main thread.
                        listener.isSaveDataSuccess(status);
                    }
                };
            }.start();
        }
    }

    /** 下载游戏 **/
    public void getGameData(final GetDataListener listener) {
        // Same guards as saveGameData without the data check; when they fail, no callback is made.
        if (!TextUtils.isEmpty(LUserUtils.getUserOpenid(mContext)) && !TextUtils.isEmpty(appId)) {
            new Thread() {
                public void run() {
                    String data = LoginUtils.getGameData("http://user.service.example/oauth/user/getUserGameData", appId, LUserUtils.getUserOpenid(mContext));
                        if (listener != null) {
                            listener.getData(data);
                        }
                };
            }.start();
        }
    }

    /** 向Game 发送 登录状态  **/
    public void onLoginStatus(int status) {
        // If init never stored a listener, the status is dropped.
        if (mStatusListener != null) {
            mStatusListener.loginResult(status);
        }
    }

}
