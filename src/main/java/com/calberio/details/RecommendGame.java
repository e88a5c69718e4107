/*
 * Holder for one game in a topic list, filled by RecommendFetchThread and read by GameZTHandler
 * and RecommendItemClickListener. score holds half the server's value. downloadCount, fileSize and
 * extraInfo have no setters here, so they stay 0, 0 and null.
 */
package com.calberio.details;

public class RecommendGame {
	private String id = "";
	private String packageName = "";
	private String name = "";
	private String iconUrl = "";
	private float score = 0f;
	private long downloadCount = 0l;
	private long fileSize = 0l;
	private String specialName = "";

	public String getSpecialName() {
		return specialName;
	}

	private String extraInfo = null;

	public void setScore(float score) {
		this.score = score;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getScore() {
		return score;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Leaves out specialName. A fresh object prints ||||0.0|0|0|null, with extraInfo shown as
	 * null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.id).append("|").append(this.packageName).append("|").append(this.name).append("|")
				.append(this.iconUrl).append("|").append(this.score).append("|").append(this.downloadCount).append("|")
				.append(this.fileSize).append("|").append(this.extraInfo);
		return sb.toString();
	}
}
