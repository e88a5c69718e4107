/*
 * Plain data holder for one game. It groups download fields (package, publisher, icon and APK
 * links), topic purchase fields (banner, price, discount, background, pay text), state fields
 * (status, last update, md5), descriptive text and a list of GameMediaInfo entries. No method
 * validates or converts anything: each setter stores its argument as given and each getter returns
 * the stored value. Strings and the list therefore stay null and ints stay 0 until set.
 */
package com.calberio.launcher.entity.zone;

import java.util.List;

/**
 * 游戏信息类
 *
 */
public class GameInfo {
    
    //供游戏下载使用
    
    //下载类型
    private String downloadType;
    //游戏包名
    private String gamePackageName;
    //游戏发行商名称
    private String gamePublisher;
    //ApkIcon 图片url
    private String apkIconUrl;
    //APK url
    private String apkUrl;
    
    //游戏详情信息
    
    //专题横幅url
    private String topicBannerUrl;
    
    //促销价格
    private int price;
    //折扣
    private int discount;
    //专题背景图片
    private String backgroundUrl;
    //专题速购价格描述
    private String topicPayDesc;
    
    //游戏状态
    private int status;
    //游戏信息最后更新
    private String lastUpdate;
    //游戏Apk的md5值
    private String md5;
    
    //游戏中文名称
    private String gameName;
    //游戏名称英文缩写
    private String gameEnName;
    //游戏简介说明
    private String gameDesc;
    //游戏星级
    private String gameStar;
    //游戏适应年龄
    private String gameAge;
    //游戏分类
    private String gameCategory;
    //游戏大小
    private String gameSize;
    //游戏版本
    private String gameVersion;
    
    /**
     * Media entries for this game; null until setGameMediaInfos is called.
     */
    private List<GameMediaInfo> gameMediaInfos;

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public String getGamePublisher() {
        return gamePublisher;
    }

    public void setGamePublisher(String gamePublisher) {
        this.gamePublisher = gamePublisher;
    }

    public String getApkIconUrl() {
        return apkIconUrl;
    }

    public void setApkIconUrl(String apkIconUrl) {
        this.apkIconUrl = apkIconUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getTopicBannerUrl() {
        return topicBannerUrl;
    }

    public void setTopicBannerUrl(String topicBannerUrl) {
        this.topicBannerUrl = topicBannerUrl;
    }

    /**
     * Returned as the raw int that was set; this class applies no unit, discount or currency to
     * it.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Stored independently of price: nothing here combines the two into a final amount.
     */
    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getTopicPayDesc() {
        return topicPayDesc;
    }

    public void setTopicPayDesc(String topicPayDesc) {
        this.topicPayDesc = topicPayDesc;
    }

    /**
     * An int here, while TopicContentInfo keeps both an int topicStatus and a String status.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The last-update time is kept as text and never parsed in this class.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns the checksum text as set; this class never compares it with any downloaded file.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameEnName() {
        return gameEnName;
    }

    public void setGameEnName(String gameEnName) {
        this.gameEnName = gameEnName;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    /**
     * Star rating, age, size and version are plain Strings, so callers must parse them if they
     * need numbers.
     */
    public String getGameStar() {
        return gameStar;
    }

    public void setGameStar(String gameStar) {
        this.gameStar = gameStar;
    }

    public String getGameAge() {
        return gameAge;
    }

    public void setGameAge(String gameAge) {
        this.gameAge = gameAge;
    }

    public String getGameCategory() {
        return gameCategory;
    }

    public void setGameCategory(String gameCategory) {
        this.gameCategory = gameCategory;
    }

    public String getGameSize() {
        return gameSize;
    }

    public void setGameSize(String gameSize) {
        this.gameSize = gameSize;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public List<GameMediaInfo> getGameMediaInfos() {
        return gameMediaInfos;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up through
     * getGameMediaInfos.
     */
    public void setGameMediaInfos(List<GameMediaInfo> gameMediaInfos) {
        this.gameMediaInfos = gameMediaInfos;
    }
}
