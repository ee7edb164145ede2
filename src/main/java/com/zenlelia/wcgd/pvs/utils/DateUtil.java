package com.zenlelia.wcgd.pvs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Strings are local time; the "Long" conversions return epoch seconds, the unit the
 * history-video requests use. Parsing reads the pattern from the start of the text and ignores any
 * text after it.
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    public static String long2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> epoch seconds (0 when the text does not parse).
     */
    public static long string2Long(String time) {
        Date date = parse(time, FULL);
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * "yyyy-MM-dd HH:mm" -> epoch seconds (0 when the text does not parse).
     */
    public static long minString2Long(String time) {
        Date date = parse(time, MINUTE);
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * The time millis before the given one, both in the given pattern ("" when it does not parse).
     */
    public static String stringReduceTime(String time, long millis, String pattern) {
        Date date = parse(time, pattern);
        if (date == null) {
            return "";
        }
        return long2String(date.getTime() - millis, pattern);
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm" times: -1 when the first is earlier, 1 when later, 0 when
     * equal or unreadable.
     */
    public static int compare_date(String first, String second) {
        Date d1 = parse(first, MINUTE);
        Date d2 = parse(second, MINUTE);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Long.compare(d1.getTime(), d2.getTime());
    }

    /**
     * True when the second "yyyy-MM-dd HH:mm" time is at most one hour after the first.
     */
    public static boolean compareDate_OneHours(String start, String end) {
        Date d1 = parse(start, MINUTE);
        Date d2 = parse(end, MINUTE);
        if (d1 == null || d2 == null) {
            return false;
        }
        return d2.getTime() - d1.getTime() <= ONE_HOUR;
    }

    /**
     * Now as "yyyyMMddHHmmss".
     */
    public static String getCurrentDate() {
        return long2String(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateString() {
        return long2String(System.currentTimeMillis(), FULL);
    }

    static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
