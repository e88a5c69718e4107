package com.calberio.launcher.service;

import java.io.File;

/**
 * File helpers of the driver service.
 */
class FileUtils {

    /** Deletes the file, or the folder with all it holds. */
    static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
