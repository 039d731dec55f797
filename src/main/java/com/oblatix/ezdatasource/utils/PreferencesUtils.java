/*
 * Reads and writes values in one private SharedPreferences file, with a static map in front of it.
 * Writes update the map and then apply to disk in the background, and reads try the map first. The
 * only public methods keep a backup time per owner under the key "DBBackupTime|" + owner.
 */
package com.oblatix.ezdatasource.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PreferencesUtils {
    private static final String PREFERENCES_NAME = "com.oblatix.ezdatasource.Preferences";

    private static final String DB_BACKUP_TIME_PREFIX = "DBBackupTime|";

    private static final Map<String, Object> sCache = new HashMap<>();

    private static void remove(Context context, String key) {
        sCache.remove(key);
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    private static void putString(Context context, String key, String value) {
        sCache.put(key, value);
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        String result = (String) sCache.get(key);
        if (result == null) {
            result = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
        }
        return result;
    }

    private static void putLong(Context context, String key, long value) {
        sCache.put(key, value);
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * On a map miss the stored value is read with default 0 but not put into the map, so every
     * later miss reads the preferences again.
     */
    private static long getLong(Context context, String key) {
        Long result = (Long) sCache.get(key);
        if(result == null) {
            result = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(key, 0);
        }
        return result;
    }

    public static void putDbBackupTime(Context context, String owner, long backupTime) {
        // Example: owner "main" gives the key "DBBackupTime|main".
        putLong(context, DB_BACKUP_TIME_PREFIX + owner, backupTime);
    }

    public static long getDbBackupTime(Context context, String owner) {
        return getLong(context, DB_BACKUP_TIME_PREFIX + owner);
    }
}
