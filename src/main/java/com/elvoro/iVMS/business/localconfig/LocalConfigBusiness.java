/*
 * Caches the hard-decode flag in a static field backed by the AppSettings preferences: load copies
 * the stored value into the cache, and setHardDecodeEnabled writes both. The cache starts false,
 * so isEnabled reports soft decoding until a load or a set has run.
 */
package com.elvoro.iVMS.business.localconfig;

import unnamed.AppSettings;

/**
 * The local playing settings: whether the players decode in hardware. The settings screen sets it;
 * the live and playback players load it before they start a stream.
 */
public class LocalConfigBusiness {
    private static final String KEY_HARD_DECODE = "is_hard_decode";
    private static final LocalConfigBusiness INSTANCE = new LocalConfigBusiness();
    private static boolean hardDecodeEnabled = false;

    public static LocalConfigBusiness getInstance() {
        return INSTANCE;
    }

    /** Reads the stored setting. */
    public static void load() {
        AppSettings settings = AppSettings.getInstance();
        // When the preferences are not open yet, the cache keeps its last value instead of being
        // reset.
        if (settings.prefs != null) {
            hardDecodeEnabled = settings.prefs.getBoolean(KEY_HARD_DECODE, false);
        }
    }

    /** Whether the players decode in hardware, as last loaded or set. */
    public static boolean isEnabled() {
        return hardDecodeEnabled;
    }

    public static boolean isHardDecodeEnabled() {
        load();
        return hardDecodeEnabled;
    }

    public static void setHardDecodeEnabled(boolean enabled) {
        hardDecodeEnabled = enabled;
        AppSettings settings = AppSettings.getInstance();
        // The cache is set first, so the new value takes effect for this run even when no editor
        // is open; commit writes synchronously.
        if (settings.prefsEditor != null) {
            settings.prefsEditor.putBoolean(KEY_HARD_DECODE, enabled).commit();
        }
    }
}
