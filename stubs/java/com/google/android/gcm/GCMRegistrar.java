package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for the Google Cloud Messaging client library's GCMRegistrar (push registration, not
 * served by any registry). The registration id lives in this app's SharedPreferences, where the
 * registration step stores it; an app that never registered has the empty id.
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The stored registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        // Unlike the real GCMRegistrar, an app-version change since registering never clears the
        // id here.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
    }
}
