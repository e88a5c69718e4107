package com.calberio.launcher.utils;

import java.io.File;

/**
 * Checks and deletes files by path (downloaded APKs).
 */
public class FileHelper {

	public static boolean fileExist(String path) {
		return new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
