/*
 * Holds the id, picture URL and name of one ranked game; the fields are plain values set one by
 * one, null or 0 until set.
 */
package com.calberio.launcher.entity;

/**
 * A game of a ranking list.
 */
public class RankingInfo {

	private int gameId;
	private String imagePath;
	private String gameName;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
