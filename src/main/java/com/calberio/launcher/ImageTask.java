/*
 * Holds one tile's strings, each starting as "", so a getter returns null only after a setter was
 * given null. getImageUrl returns what setPath stored. Label and detail are written but have no
 * getter.
 */
package com.calberio.launcher;

public class ImageTask {
	private String gameId = "";
	private String packageName = "";
	private String path = "";
	private String label = "";
	private String detail = "";
	private String extra = "";

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getImageUrl() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getExtra() {
		return extra;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
