/*
 * Declares an empty utility class with no fields or methods.
 */
package com.calberio.launcher.utils;

public class SharedPreferenceUtil {
}
