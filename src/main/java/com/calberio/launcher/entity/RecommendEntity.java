package com.calberio.launcher.entity;

import java.util.List;

/**
 * One row of the recommend page: its style (style_id) and its tiles.
 */
public class RecommendEntity {

	private int type;
	private List<AppRecommendEntity> lists;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<AppRecommendEntity> getLists() {
		return lists;
	}

	public void setLists(List<AppRecommendEntity> lists) {
		this.lists = lists;
	}
}
