package com.calberio.launcher.entity;

/**
 * A game activity of the recommend page: its text, its picture and the game it opens.
 */
public class ActivityInfo {

	private String activityDesc;
	private String activityBGPath;
	private int gameId;

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public String getActivityBGPath() {
		return activityBGPath;
	}

	public void setActivityBGPath(String activityBGPath) {
		this.activityBGPath = activityBGPath;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
