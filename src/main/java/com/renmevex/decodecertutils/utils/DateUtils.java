package com.renmevex.decodecertutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the certificate fields.
 */
public class DateUtils {

    /**
     * The date as "yyyy-MM-dd HH:mm:ss" in this device's time zone.
     */
    public static String parseTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
