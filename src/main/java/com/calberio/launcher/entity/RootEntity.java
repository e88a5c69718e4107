/*
 * Wraps a list of RecommendEntity items; the getter returns the list that was set, or null before
 * then.
 */
package com.calberio.launcher.entity;

import java.util.List;

public class RootEntity {

    private List<RecommendEntity> lists;

    public List<RecommendEntity> getLists() {
        return lists;
    }

    public void setLists(List<RecommendEntity> lists) {
        this.lists = lists;
    }
}
