package com.videogo.data.db;

import android.text.TextUtils;

import unnamed.PreferenceKey;

/**
 * realm object manager.
 */
public class RealmManager {

    /**
     * get save realm name.
     *
     * @param isManager whether to use the default prefix instead of the stored key.
     * @return realm name.
     */
    public static String getRealmName(boolean isManager) {
        // Examples: a stored key "abcdefgh" gives "abcde.realm", and a manager request or an empty
        // key gives "hc.realm".
        StringBuilder sb = new StringBuilder();

        if (isManager) {
            sb.append("hc.");
        } else {
            String appKey = PreferenceKey.STRING_KEY_3.get();
            if (!TextUtils.isEmpty(appKey)) {
                String key = appKey.length() > 5 ? appKey.substring(0, 5) : appKey;
                sb.append(key).append('.');
            } else {
                sb.append("hc.");
            }
        }

        String username = null;
        if (!TextUtils.isEmpty(username)) {
            sb.append(username).append('.');
        }

        sb.append("realm");
        return sb.toString();
    }
}
