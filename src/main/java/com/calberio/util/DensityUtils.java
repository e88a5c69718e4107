package com.calberio.util;

/**
 * The launcher home's name for DensityUtil.
 */
public class DensityUtils extends DensityUtil {
}
