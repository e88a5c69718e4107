package com.calberio.launcher.entity;

/**
 * 首页数据基类
 */

public class HomePageItemEntity {
}
