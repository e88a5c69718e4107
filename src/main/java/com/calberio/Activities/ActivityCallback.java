package com.calberio.Activities;

/**
 * A callback of the activities list (ActivitiesListView). The launcher home declares a field of
 * this type and calls nothing on it.
 */
public interface ActivityCallback {
}
