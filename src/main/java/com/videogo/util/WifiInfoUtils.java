/*
 * Stores Wi-Fi passwords in the private "wifi_info" preferences keyed by SSID, each encrypted with
 * AESUtils under the device key from Utils.b, and decrypts them on read with the same key.
 */
package com.videogo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wi-Fi passwords the user entered, kept per SSID (encrypted with the device key).
 */
public class WifiInfoUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wifi_info", Context.MODE_PRIVATE);
    }

    public static void savePassword(Context context, String ssid, String password) {
        if (ssid == null) {
            return;
        }
        // A null password is stored as the encryption of "", a null ssid saves nothing, and apply
        // writes to disk in the background.
        prefs(context).edit().putString(ssid, AESUtils.a(Utils.b(context), password == null ? "" : password)).apply();
    }

    /** The saved password of ssid, or "" when there is none. */
    public static String getPassword(Context context, String ssid) {
        String stored = ssid == null ? null : prefs(context).getString(ssid, null);
        String password = stored == null ? null : AESUtils.b(Utils.b(context), stored);
        // No entry, a null ssid or a null decryption result all give "", so callers never see
        // null.
        return password == null ? "" : password;
    }

    public static void saveWifiPassword(Context context, String ssid, String password) {
        savePassword(context, ssid, password);
    }

    public static String getWifiPassword(Context context, String ssid) {
        return getPassword(context, ssid);
    }
}
