/*
 * Compares the hash that SigntureUtil computes for the running package's signing certificate with
 * a fixed value, and finishes the given screen when they differ.
 */
package com.elvoro.iVMS.base;

import android.app.Activity;

import com.videogo.util.SigntureUtil;

/**
 * Closes the app when it is not signed with the product's own key (a re-signed copy), as the
 * launcher does.
 */
public class SignatureUtil {

    /** Hash of the product's signing certificate. */
    private static final int SIGNATURE_HASH = 350072125;

    public static void checkSignature(Activity activity) {
        if (SigntureUtil.getSignatureHash(activity, activity.getPackageName()) != SIGNATURE_HASH) {
            activity.finish();
        }
    }
}
