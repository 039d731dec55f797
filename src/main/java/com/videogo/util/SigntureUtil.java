/*
 * Reads the first signing certificate of an installed package through PackageManager and returns
 * the hashCode of its Signature, for use as a compact fingerprint to compare.
 */
package com.videogo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SigntureUtil {
    static final String TAG = SigntureUtil.class.getSimpleName();
    
    /**
     * 获取应用签名的Hash值，失败时返回0。
     * 
     * @return
     */
    public static int getSignatureHash(Context context,String packageName) {
        PackageManager pm = context.getPackageManager();
        // PackageManager.GET_SIGNATURES参数用于获取签名信息
        PackageInfo info;
        int signatureCode = 0;
        try {
            info = pm.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
            // Only signatures[0] is used. An unknown package or an empty signature array throws,
            // is caught, and leaves 0, so 0 cannot be told apart from a real hash of 0.
            signatureCode = info.signatures[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureCode;
    }
}
