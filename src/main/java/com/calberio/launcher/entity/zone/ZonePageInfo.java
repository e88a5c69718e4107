/*
 * Gathers the zone page's data in one object: a status code, the background URL and the list of
 * topic banners, which is kept by reference and is null until set.
 */
package com.calberio.launcher.entity.zone;

import java.util.List;

/**
 * The zone page: its status, background and topic banners.
 */
public class ZonePageInfo {

	private int status;
	private String backgroundUrl;
	private List<TopicBannerInfo> topicBannerInfos;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public List<TopicBannerInfo> getTopicBannerInfos() {
		return topicBannerInfos;
	}

	public void setTopicBannerInfos(List<TopicBannerInfo> topicBannerInfos) {
		this.topicBannerInfos = topicBannerInfos;
	}
}
