package com.calberio.launcher.entity;

/**
 * 游戏图片资源
 */
public class GameImageInfo {

}
