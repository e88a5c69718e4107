/*
 * Holds string constants used as broadcast intent actions across the launcher. A sender and a
 * receiver meet only when their strings are exactly equal, case included. UserCenterFragment, for
 * example, sends TITLE_USER_HAS_FOCUS and filters on USER_HAS_FOCUS and ACTION_UPDATA_ISNEW.
 */
package com.calberio.launcher.utils;

public class Action {
    /**
     * DEVICE_CONNECT_FLAG and DEVICE_CONNECT_FLAG_BACK end differently ("flag" and "info"), so
     * they are separate actions despite their similar names.
     */
    public static final String DEVICE_CONNECT_FLAG = "com.device.connect.flag";
    /**
     * The upper-case COM.ACTION values form their own group. IntentFilter action matching is
     * case-sensitive, so a lower-cased spelling would not match.
     */
    public static final String STARTGAMEINFOACTIVITY = "COM.ACTION.STARTGAMEINFOACTIVITY";
    public static final String STARTTOPICINFOACTIVITY = "COM.ACTION.STARTTOPICINFOACTIVITY";
    public static final String UNDATEGAMEINDEX ="COM.ACTION.UNDATEGAMEINDEX";
    public static final String SHOWIMAGEANDVIDEO ="COM.ACTION.SHOWIMAGEANDVIDEO";
    public static final String PAY_SUCCESS ="COM.ACTION.PAY_SUCCESS";
    public static final String UPDATETIME ="COM.ACTION.UPDATETIME";
    public static final String SHOWVIDEO ="COM.ACTION.SHOWVIDEO";
    public static final String ACTION_OPEN_CLASSIFY_INFO ="COM.ACTION.ACTION_OPEN_CLASSIFY_INFO";

    /*分类栏key值转跳通知页面*/
    public static final String ACTION_CLASSIFY_TD = "com.calberio.ACTION_CLASSIFY_TD";
    /**
     * Each ACTION_CLASSIFY_* value is a distinct action; a receiver must add every one it handles
     * to its IntentFilter.
     */
    public static final String ACTION_CLASSIFY_PUZ = "com.calberio.ACTION_CLASSIFY_PUZ";
    public static final String ACTION_CLASSIFY_ALL = "com.calberio.ACTION_CLASSIFY_ALL";
    public static final String ACTION_CLASSIFY_ACTION = "com.calberio.ACTION_CLASSIFY_ACTION";
    public static final String ACTION_CLASSIFY_SPEED = "com.calberio.ACTION_CLASSIFY_SPEED";
    public static final String ACTION_CLASSIFY_FLIGHT = "com.calberio.ACTION_CLASSIFY_FLIGHT";
    public static final String ACTION_CLASSIFY_QQ = "com.calberio.ACTION_CLASSIFY_QQ";
    public static final String ACTION_CLASSIFY_TV = "com.calberio.ACTION_CLASSIFY_TV";
    public static final String ACTION_CLASSIFY_SPORTS = "com.calberio.ACTION_CLASSIFY_SPORTS";
    public static final String ACTION_CLASSIFY_HOT = "com.calberio.ACTION_CLASSIFY_HOT";
    public static final String ACTION_CLASSIFY_CHESS = "com.calberio.ACTION_CLASSIFY_CHESS";
    public static final String ACTION_CLASSIFY_RECOMMEND = "com.calberio.ACTION_CLASSIFY_RECOMMEND";
    /*首页可聚焦的控件*/
    public static final String ACTION_HOME_RECOMMEND = "com.calberio.ACTION_HOME_RECOMMEND";
    /**
     * The ACTION_HOME_* values are likewise distinct strings, one per home control, and are
     * matched individually.
     */
    public static final String ACTION_HOME_CLASSIFY = "com.calberio.ACTION_HOME_CLASSIFY";
    public static final String ACTION_HOME_MY_GAME = "com.calberio.ACTION_HOME_MY_GAME";
    public static final String ACTION_HOME_USER_CENTER = "com.calberio.ACTION_HOME_USER_CENTER";
    /**
     * UserCenterFragment filters on this value and shows the is_new toast on receipt.
     */
    public static final String ACTION_UPDATA_ISNEW = "com.calberio.ACTION_UPDATA_ISNEW";
    public static final String SET_USERNAME = "com.calberio.SET_USERNAME";

    //我的游戏焦点变化
    public static final String MY_HAS_FOCUS="com.calberio.MY_HAS_FOCUS";
    //推荐游戏焦点变化
    public static final String RECOMMEND_HAS_FOCUS="com.calberio.RECOMMEND_HAS_FOCUS";
    //分类栏焦点变化
    public static final String CLASSIFY_HAS_FOCUS="com.calberio.CLASSIFY_HAS_FOCUS";
    //用户中心焦点变化
    public static final String USER_HAS_FOCUS="com.calberio.USER_HAS_FOCUS";
    //有游戏取消聚焦
    public static final String NO_MARCH="com.calberio.NOMARCH";

    /*标题栏焦点变化*/
    public static final String TITLE_RECOMMEND_HAS_FOCUS = "com.calberio.TITLE_RECOMMEND_HAS_FOCUS";
    public static final String TITLE_CLASSIFY_HAS_FOCUS = "com.calberio.TITLE_CLASSIFY_HAS_FOCUS";
    public static final String TITLE_MY_HAS_FOCUS = "com.calberio.TITLE_MY_HAS_FOCUS";
    /**
     * UserCenterFragment sends this value when its first tile gains focus. It is a different
     * string from USER_HAS_FOCUS, which that fragment receives.
     */
    public static final String TITLE_USER_HAS_FOCUS = "com.calberio.TITLE_USER_HAS_FOCUS";

    /*Wifi尝试重连*/
    public static final String WIFI_CONNECT = "com.calberio.WIFI_CONNECT";
    /**
     * These values use the com.device prefix, not com.calberio, so they must stay equal to whatever
     * the other side uses.
     */
    public static final String DEVICE_CONNECT = "com.device.connect";
    /**
     * The value reads "loss.connect" rather than echoing the constant's name; matching uses the
     * value.
     */
    public static final String DEVICE_DISCONNECT = "com.device.loss.connect";
    public static final String DEVICE_CONNECT_FLAG_BACK = "com.device.connect.info";

    /*游戏下载升级*/
    public static final String DOWNLOAD_STATE = "com.renmevex.game.download.state";
    /**
     * These values use the com.renmevex prefix, matching the update library's package name.
     */
    public static final String DOWNLOAD_GAME = "com.renmevex.game.download";
    /**
     * These share DOWNLOAD_STATE's prefix, but each full string differs, so none matches another.
     */
    public static final String INSTALL_GAME = "com.renmevex.game.install";
    public static final String OPEN_GAME = "com.renmevex.game.play";

    /*下载管理界面相关广播*/
    public static final String MY_DOWNLOAD_PROGRESS = "com.calberio.MY_DOWNLOAD_PROGRESS";
    /**
     * The value is spelled STRATING; any code that matches the raw string must use this exact
     * spelling.
     */
    public static final String MY_DOWNLOAD_STARTING = "com.calberio.MY_DOWNLOAD_STRATING";
    public static final String MY_DOWNLOAD_RESUME = "com.calberio.MY_DOWNLOAD_RESUME";
    public static final String MY_DOWNLOAD_PAUSE = "com.calberio.MY_DOWNLOAD_PAUSE";
    public static final String MY_DOWNLOAD_RESTART = "com.calberio.MY_DOWNLOAD_RESTART";
    /**
     * MY_DOWNLOAD_STRAT and MY_DOWNLOAD_STARTING hold different strings, so they are separate
     * broadcasts.
     */
    public static final String MY_DOWNLOAD_STRAT = "com.calberio.MY_DOWNLOAD_STRAT";
}
