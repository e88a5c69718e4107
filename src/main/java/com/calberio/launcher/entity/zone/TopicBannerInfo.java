package com.calberio.launcher.entity.zone;

/**
 * A topic banner of the zone page: its two posters (normal, focused) and the topic id.
 */
public class TopicBannerInfo {

	private String topicBannerOneUrl;
	private String topicBannerTwoUrl;
	private String topicId;

	public String getTopicBannerOneUrl() {
		return topicBannerOneUrl;
	}

	public void setTopicBannerOneUrl(String topicBannerOneUrl) {
		this.topicBannerOneUrl = topicBannerOneUrl;
	}

	public String getTopicBannerTwoUrl() {
		return topicBannerTwoUrl;
	}

	public void setTopicBannerTwoUrl(String topicBannerTwoUrl) {
		this.topicBannerTwoUrl = topicBannerTwoUrl;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
}
