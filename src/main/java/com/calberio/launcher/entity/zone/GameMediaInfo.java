/*
 * Plain holder of four values set one by one: sort and type as ints, the banner and video URLs as
 * text, each null or 0 until set.
 */
package com.calberio.launcher.entity.zone;

/**
 * A picture or video (type 2) of a game's media strip.
 */
public class GameMediaInfo {

	private int sort;
	private int type;
	private String bannerUrl;
	private String videoUrl;

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
