/*
 * Carries the id, name, icon URL and package name of one game; ClassifyContentAdapter shows the
 * name and loads the icon, and each field is null or 0 until set.
 */
package com.calberio.launcher.entity;

/**
 * A game in a list of the server (category, installed games, collection).
 */
public class ClassifyEntity {

	/**
	 * An int here, unlike TopicGameList, which keeps its game id as text.
	 */
	private int gameId;
	private String gameName;
	private String iconPath;
	private String packageName;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
