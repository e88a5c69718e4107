package com.calberio.launcher.entity;

/**
 * One tile of a recommend row: type 0 is a game, any other a topic; id is the game or topic id.
 */
public class AppRecommendEntity {

	private int type;
	private int id;
	private String imagePath;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
