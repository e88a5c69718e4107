package com.calberio.launcher.utils;

import java.io.File;

/**
 * Shell commands on files.
 */
public class ShellUtils {

	/**
	 * Opens a downloaded file to other apps (the package installer reads it).
	 */
	public static void modifyFilePermissions(String path) {
		CommonUtils.modifyFile(new File(path));
	}
}
