package com.calberio.Activities;

/**
 * One entry of the activities list (ActivitiesListView). The launcher home keeps a list of them and
 * reads no member.
 */
public class ActivityData {
}
