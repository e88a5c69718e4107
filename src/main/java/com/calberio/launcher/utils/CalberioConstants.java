/*
 * Shared constants: one integer type code and four string keys named after the corners of a
 * rectangle.
 */
package com.calberio.launcher.utils;

public class CalberioConstants {
	public static final int TYPE_RECOMMEND = 256;
	public static final String KEY_RIGHT_TOP = "right_top";
	public static final String KEY_LEFT_TOP = "left_top";
	public static final String KEY_RIGHT_BOTTOM = "right_buttom";
	public static final String KEY_LEFT_BOTTOM = "left_buttom";
}
