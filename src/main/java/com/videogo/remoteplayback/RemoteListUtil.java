/*
 * Formats a Calendar through DateTimeUtil.a with the pattern: date, a literal T, then the time to
 * the second.
 */
package com.videogo.remoteplayback;

import com.videogo.util.DateTimeUtil;

import java.util.Calendar;

/** Times of a playback range as the player takes them. */
public class RemoteListUtil {
    public static String a(Calendar time) {
        return DateTimeUtil.a(time, "yyyy-MM-dd'T'HH:mm:ss");
    }
}
