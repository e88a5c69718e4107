/*
 * Holds one game of a topic row: its id, its name and English name, and its banner URL; all four
 * are text, the id too, unlike ClassifyEntity and RankingInfo, whose ids are ints.
 */
package com.calberio.launcher.entity.zone;

/**
 * A game of a topic's game row.
 */
public class TopicGameList {

	private String gameId;
	private String gameName;
	private String gameEnName;
	private String gameBannerUrl;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameEnName() {
		return gameEnName;
	}

	public void setGameEnName(String gameEnName) {
		this.gameEnName = gameEnName;
	}

	public String getGameBannerUrl() {
		return gameBannerUrl;
	}

	public void setGameBannerUrl(String gameBannerUrl) {
		this.gameBannerUrl = gameBannerUrl;
	}
}
