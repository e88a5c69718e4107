package com.calberio.lajoinadapter;

/**
 * Stand-in for the adapter library's indexed string table, which is not in the tree. Its texts are
 * hidden (kept encoded in the library), so none is written out here and no decoder is made: every
 * index reads as an empty text, and the views that show one stay blank.
 */
public class StringUtil {

    public static String getString(int index) {
        return "";
    }
}
