package com.calberio.util;

/**
 * The other version's name for com.calberio.launcher.utils.LogUtil (log, d, v, i, e).
 */
public class LogUtils extends com.calberio.launcher.utils.LogUtil {
}
