/*
 * Offers string encryption two ways. encrypt uses a DESede StringEncrypUtil built once in the
 * constructor and shared through the lazy singleton. The static encryptAes and decryptAes instead
 * pass the text and AppPreference's getRandomStr value to MobileUtility's AES_CBC calls. All three
 * return an empty string for null or empty input without calling a cipher.
 */
package com.elvoro.iVMS.database.business;

import android.text.TextUtils;

import com.hik.mobileutility.MobileUtility;
import com.elvoro.iVMS.app.preference.AppPreference;
import com.elvoro.iVMS.base.des.StringEncrypUtil;

public class StringEncryptBusiness {

    private static StringEncryptBusiness mInstance = null;
    private StringEncrypUtil mStringEncrypUtil = null;

    /*
     * 懒汉模式
     */
    public synchronized static StringEncryptBusiness getInstance() {
        if (mInstance == null) {//如果没有实例
            mInstance = new StringEncryptBusiness();//实例初始化
        }
        return mInstance;//返回实例化之后的对象
    }

    public StringEncryptBusiness() {
        try {
            mStringEncrypUtil = new StringEncrypUtil("DESede",
                    "PLACEHOLDER_DESEDE_KEY_0000000000000");
        } catch (StringEncrypUtil.EncryptionException ee) {
            // If construction throws, mStringEncrypUtil stays null. encrypt then throws inside its
            // own try, the exception is caught there, and the empty string is returned.
            ee.printStackTrace();
        }
    }

    /**
     * Empty input and any exception from the util both give the empty string.
     */
    public final String encrypt(String password) {
        String encodePassword = "";
        if (!TextUtils.isEmpty(password)) {
            try {
                encodePassword = mStringEncrypUtil.encrypt(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodePassword;
    }

    public static String decryptAes(String password) {
        String decodePassword = "";

        if (!TextUtils.isEmpty(password)) {
            // getRandomStr is read on every call rather than cached, so encryptAes and decryptAes
            // use matching values only while it returns the same string.
            decodePassword = MobileUtility.getInstance().AES_CBC_Decrypt(password,
                    AppPreference.getInstance().getRandomStr());
        }
        return decodePassword;
    }

    public static String encryptAes(String password) {
        String encodePassword = "";
        if (!TextUtils.isEmpty(password)) {
            encodePassword = MobileUtility.getInstance().AES_CBC_Encrypt(password,
                    AppPreference.getInstance().getRandomStr());
        }
        return encodePassword;
    }
}
