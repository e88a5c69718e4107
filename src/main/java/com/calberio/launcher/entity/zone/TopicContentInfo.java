/*
 * Plain data holder for one topic in a topic list. It holds descriptive text, sale state, payment
 * details for a channel app (goods id, app id, signing key, callback URL, price, discount,
 * currency), the topic's game list and update metadata. Each setter stores its argument unchanged
 * and each getter returns it, with no validation, so Strings and the list are null and ints are 0
 * until set.
 */
package com.calberio.launcher.entity.zone;

import java.util.List;

/**
 * 专题列表中每个专题的实体类
 *
 */
public class TopicContentInfo {
    
    //专题名称
    private String topicName;
    //专题英文缩写
    private String topicEnName;
    //专题描述
    private String topicDesc;
    //专题星级
    private String topicStar;
    //专题适应年龄
    private String topicAge;
    //专题状态
    private int topicStatus;
    //专题结束时间
    private String endTime;
    //专题商品id
    private String topicGoodId;
    //渠道方应用id
    private String channelAppid;
    //渠道方应用签名密钥
    private String channelKey;
    //渠道方应用付款后回调url
    private String callbackUrl;
    //专题价格
    private int price;
    //专题折扣
    private int discount;
    //专题货币类型
    private String currency;

    //专题中的游戏列表
    private List<TopicGameList> topicGameLists;
    //专题信息最后更新时间
    private String lastUpdate;
    //专题资源的md5值
    private String md5;
    //专题背景图片
    private String backgroundUrl;

    /**
     * A second status field, a String, separate from the int topicStatus; setting one never
     * changes the other.
     */
    private String status;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicEnName() {
        return topicEnName;
    }

    public void setTopicEnName(String topicEnName) {
        this.topicEnName = topicEnName;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicStar() {
        return topicStar;
    }

    public void setTopicStar(String topicStar) {
        this.topicStar = topicStar;
    }

    public String getTopicAge() {
        return topicAge;
    }

    public void setTopicAge(String topicAge) {
        this.topicAge = topicAge;
    }

    public int getTopicStatus() {
        return topicStatus;
    }

    public void setTopicStatus(int topicStatus) {
        this.topicStatus = topicStatus;
    }

    /**
     * The end time stays as text; nothing here parses it or checks it against the current time.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTopicGoodId() {
        return topicGoodId;
    }

    public void setTopicGoodId(String topicGoodId) {
        this.topicGoodId = topicGoodId;
    }

    public String getChannelAppid() {
        return channelAppid;
    }

    public void setChannelAppid(String channelAppid) {
        this.channelAppid = channelAppid;
    }

    /**
     * Returns the channel signing key exactly as set; no signing happens in this class.
     */
    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Price, discount and currency are separate fields; this class never combines them into an
     * amount to charge.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<TopicGameList> getTopicGameLists() {
        return topicGameLists;
    }

    /**
     * Stores the caller's list reference directly rather than a copy, so edits to that list are
     * visible through getTopicGameLists.
     */
    public void setTopicGameLists(List<TopicGameList> topicGameLists) {
        this.topicGameLists = topicGameLists;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Checksum text for the topic's resources, returned as set and never verified here.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
