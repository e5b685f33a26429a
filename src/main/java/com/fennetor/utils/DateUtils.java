/*
 * Formats epoch milliseconds through one general method, which the fixed-pattern helpers and
 * getCurrentToDate all call.
 */
package com.fennetor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helpers: the current time in ms and dates formatted for display.
 */
public class DateUtils {

    public static long timeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * ms → "yyyy-MM-dd HH:mm"
     */
    public static String getDateByLongtime(long time) {
        return getCurrentPrettyDateTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * ms → "MM月dd日 HH:mm"
     */
    public static String getCurrentPrettyDateTime(long time) {
        return getCurrentPrettyDateTime(time, "MM月dd日 HH:mm");
    }

    public static String getCurrentPrettyDateTime(long time, String pattern) {
        // A new SimpleDateFormat is built per call with the default locale and time zone, so no
        // formatter instance is shared between calls or threads. For example,
        // getCurrentToDate("yyyy-MM") gives the year and month of now.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Now, in the given pattern, e.g. "yyyy-MM".
     */
    public static String getCurrentToDate(String pattern) {
        return getCurrentPrettyDateTime(timeStamp(), pattern);
    }
}
