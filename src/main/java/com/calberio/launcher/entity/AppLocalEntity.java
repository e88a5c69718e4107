package com.calberio.launcher.entity;

/**
 * 本地应用类
 */

public class AppLocalEntity extends HomePageItemEntity{
}
