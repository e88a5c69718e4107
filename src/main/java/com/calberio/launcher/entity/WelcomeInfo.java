package com.calberio.launcher.entity;

/**
 * The welcome picture: its url, date and whether it is an advertisement.
 */
public class WelcomeInfo {

	private String imageUrl;
	private String date;
	private int isAdvertising;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getIsAdvertising() {
		return isAdvertising;
	}

	public void setIsAdvertising(int isAdvertising) {
		this.isAdvertising = isAdvertising;
	}
}
