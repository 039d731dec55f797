/*
 * Sends the push client's broadcasts inside the app.
 */
package com.videogo.androidpn;

import android.content.Context;
import android.content.Intent;

/** Broadcasts of the push client, kept inside the app. */
public final class BroadcastUtil {

    private BroadcastUtil() {
    }

    /**
     * setPackage limits delivery to receivers in this app's own package.
     */
    public static void a(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
