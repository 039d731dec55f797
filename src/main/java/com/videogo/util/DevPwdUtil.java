/*
 * Stores device passwords in the private "device_password" preferences, each under a key built
 * from user name and serial. Passwords are encrypted with AESUtils.a under the string Utils.b
 * returns for the context. The five-argument save runs the four-argument one, then stores an int
 * under the same key plus "_support_modify_pwd".
 */
package com.videogo.util;

import android.content.Context;

/**
 * Device stream-encryption passwords the user entered, kept per user and device serial
 * (encrypted with the device key).
 */
public class DevPwdUtil {

    private static String key(String userName, String serial) {
        // A null user name gives keys such as "_serial", shared by every unnamed user.
        return (userName == null ? "" : userName) + "_" + serial;
    }

    public static void savePassword(Context context, String serial, String password, String userName) {
        if (serial == null) {
            return;
        }
        context.getSharedPreferences("device_password", Context.MODE_PRIVATE).edit()
                .putString(key(userName, serial), AESUtils.a(Utils.b(context), password == null ? "" : password))
                .apply();
    }

    /** supportModifyPwd: the device's "support_modify_pwd" capability, kept beside the password. */
    public static void savePassword(Context context, String serial, String password, String userName, int supportModifyPwd) {
        savePassword(context, serial, password, userName);
        if (serial != null) {
            context.getSharedPreferences("device_password", Context.MODE_PRIVATE).edit()
                    .putInt(key(userName, serial) + "_support_modify_pwd", supportModifyPwd).apply();
        }
    }
}
