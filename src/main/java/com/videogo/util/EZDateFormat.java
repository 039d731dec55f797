/*
 * Formats epoch millis with a new SimpleDateFormat per call, in the default locale and time zone.
 */
package com.videogo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in millis by a pattern.
 */
public class EZDateFormat {

    public static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
