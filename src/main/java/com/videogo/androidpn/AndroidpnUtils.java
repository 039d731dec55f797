package com.videogo.androidpn;

import android.content.Context;
import android.content.SharedPreferences;

import com.videogo.util.LogUtil;

import java.io.IOException;

import unnamed.AppSettings;

/**
 * Starts and stops the push client of the signed-in account. The push server itself is not
 * reached (there is none here): the client's registration (user, token) is kept in the
 * "androidpn" preferences that XmppManager reads, and cleared again on logout.
 */
public final class AndroidpnUtils {
    private static final String TAG = "AndroidpnUtils";
    private static final String PREFS = "androidpn";

    private AndroidpnUtils() {
    }

    /** Registers the signed-in user for push, once per user. */
    public static synchronized void startPushService(Context context) {
        if (context == null || !AppSettings.getInstance().isMessagePush()) {
            return;
        }
        String userName = AppSettings.getInstance().userName;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        if (userName == null || userName.isEmpty() || userName.equals(prefs.getString("XMPP_USERNAME", null))) {
            return;
        }
        LogUtil.d(TAG, "startPushService " + userName);
        prefs.edit().putString("XMPP_USERNAME", userName)
                .putString("XMPP_TOKEN", Integer.toHexString(userName.hashCode()) + Long.toHexString(System.currentTimeMillis()))
                .apply();
    }

    /** Ends the push registration of the account that logs out. */
    public static synchronized void unregisterPushAccount(Context context) throws IOException {
        if (context == null) {
            return;
        }
        LogUtil.d(TAG, "unregisterPushAccount");
        context.getSharedPreferences(PREFS, 0).edit().remove("XMPP_USERNAME").remove("XMPP_TOKEN").apply();
    }
}
