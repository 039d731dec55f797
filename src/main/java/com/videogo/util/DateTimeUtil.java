/*
 * Converts between Date, Calendar, millis and text, for a few fixed patterns plus any pattern a
 * caller passes. Every conversion goes through the a overloads, which build a fresh
 * SimpleDateFormat in the default locale and time zone on each call. Null input gives null, or 0
 * for millis, rather than an exception.
 */
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting and parsing.
 */
public class DateTimeUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; one shared
        // formatter could mix up results across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String a(Calendar calendar, String pattern) {
        return calendar == null ? null : format(pattern).format(calendar.getTime());
    }

    public static String a(Date date, String pattern) {
        return date == null ? null : format(pattern).format(date);
    }

    /** Parses text in the pattern, or null when it does not match. */
    public static Date a(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // Parsing is lenient by default: out-of-range fields roll over instead of failing, and
            // text after a match is ignored. An invalid pattern throws IllegalArgumentException,
            // which is not caught here.
            return format(pattern).parse(text);
        } catch (ParseException e) {
            LogUtil.d("DateTimeUtil", "parse " + text + " as " + pattern + " failed");
            return null;
        }
    }

    /** The day of a calendar, yyyy-MM-dd. */
    public static String c(Calendar calendar) {
        return a(calendar, "yyyy-MM-dd");
    }

    public static String c(Date date) {
        return a(date, "yyyy-MM-dd");
    }

    /** Parses a cloud file time, yyyyMMddHHmmss; null when it does not match. */
    public static Calendar d(String time) {
        Date date = a(time, "yyyyMMddHHmmss");
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // The parsed instant is read in the default time zone.
        calendar.setTime(date);
        return calendar;
    }

    public static String formatDateTime(Calendar calendar) {
        return a(calendar, DATE_TIME);
    }

    public static String formatTime(Calendar calendar) {
        return a(calendar, "HH:mm:ss");
    }

    /** The time of day of a log time, yyyy-MM-dd'T'HH:mm:ss; text in another form is kept. */
    public static String formatLogTime(String logTime) {
        Date date = a(logTime, "yyyy-MM-dd'T'HH:mm:ss");
        // For example, a log time ending in 'T' then 08:30:15 comes back as "08:30:15"; null stays
        // null.
        return date == null ? logTime : a(date, "HH:mm:ss");
    }

    /** Millis of a time in yyyy-MM-dd HH:mm:ss, or 0 when it does not match. */
    public static long parseTimeMillis(String time) {
        Date date = a(time, DATE_TIME);
        // A result of 0 cannot be told apart from a real time of 0 millis.
        return date == null ? 0 : date.getTime();
    }

    public static Calendar toCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }
}
