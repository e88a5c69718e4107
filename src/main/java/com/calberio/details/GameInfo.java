/*
 * Plain holder for one game's detail record, filled by GameInfoParser from the first ListData
 * entry of the server reply. String fields start as "" and the two counters as 0, so an unfilled
 * field returns an empty value rather than null unless a setter was passed null. The fields id,
 * className, permission, downloads, raidrs, versionCode, summary and upgradeLog have setters but
 * no getters, so they can be read back only through toString.
 */
package com.calberio.details;

public class GameInfo {
	private String id = "";
	private String packageName = "";
	private String className = "";
	private String gameName = "";
	private String sort = "";
	private String apkUrl = "";
	private String iconUrl = "";
	private String permission = "";
	private long size = 0l;
	private long downloads = 0l;
	private String imagesUrl = "";
	private String videoUrl = "";
	private String raidrs = "";
	private String versionCode = "";
	private String summary = "";
	private String upgradeLog = "";
	private String videoImgUrl = "";
	/**
	 * score is kept as the server's string; unlike RecommendGame it is not converted or halved.
	 */
	private String score="";

	public String getScore() {
		return score;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setDownloads(long downloads) {
		this.downloads = downloads;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGameName() {
		return gameName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSort() {
		return sort;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public long getSize() {
		return size;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getImagesUrl() {
		return imagesUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public void setImagesUrl(String imagesUrl) {
		this.imagesUrl = imagesUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setRaidrs(String raidrs) {
		this.raidrs = raidrs;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setUpgradeLog(String upgradeLog) {
		this.upgradeLog = upgradeLog;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}

	/**
	 * Joins 16 fields with a | in declaration order and leaves out score and videoImgUrl. A fresh
	 * object prints ||||||||0|0||||||, where the two zeros are size and downloads.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.id).append("|").append(this.packageName).append("|").append(this.className).append("|")
				.append(this.gameName).append("|").append(this.sort).append("|").append(this.apkUrl).append("|")
				.append(this.iconUrl).append("|").append(this.permission).append("|").append(this.size).append("|")
				.append(this.downloads).append("|").append(this.imagesUrl).append("|").append(this.videoUrl)
				.append("|").append(this.raidrs).append("|").append(this.versionCode).append("|").append(this.summary)
				.append("|").append(this.upgradeLog);
		return sb.toString();
	}
}
