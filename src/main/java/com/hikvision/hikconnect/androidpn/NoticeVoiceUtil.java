/*
 * Keeps at most one Ringtone in a static field; both methods synchronize on the class, so a start
 * and a stop from different threads cannot interleave.
 */
package com.hikvision.hikconnect.androidpn;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the notification sound chosen for push messages, one at a time.
 */
public final class NoticeVoiceUtil {
    private static Ringtone ringtone;

    private NoticeVoiceUtil() {
    }

    /** Plays the ringtone at the given uri, stopping the one playing. */
    public static synchronized void a(Context context, String uri) {
        a();
        // If RingtoneManager returns null nothing plays and the field stays null.
        ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /** Stops the ringtone playing, if any. */
    public static synchronized void a() {
        if (ringtone != null) {
            ringtone.stop();
            // Cleared so a second stop does nothing.
            ringtone = null;
        }
    }
}
