/*
 * Reads settings from the private "system_config" SharedPreferences file through one lazily
 * created shared instance, and re-encrypts stored account credentials in place. Every method
 * dereferences the public context field, so it must be assigned before any getter or
 * encryptStoredAccount runs. Each getter returns a fixed default when its key has never been
 * written. encryptStoredAccount reads both credential keys, passes them through
 * StringEncryptBusiness and writes the results back under the same keys.
 */
package com.elvoro.iVMS.app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvoro.iVMS.database.business.StringEncryptBusiness;

/**
 * <p>Title:	AppPreference</p>
 * <p>Middle Title:	SharedPreference存取操作管理类</p>
 * <p>Description:	存取系统参数</p>
 */
public class AppPreference {
    /*单例*/
    private static AppPreference instance = null;

    public static AppPreference getInstance() {
        if (instance == null) {
            instance = new AppPreference();
        }
        return instance;
    }

    /*应用全局的上下文*/
    public Context context;

    public String stringValue;

    /*-------------------------------------------------------------------
								APP版本升级参数设置
	-------------------------------------------------------------------*/

    /* 获得当前版本号 */
    public final int getCurrentVersionCode() {
        // Returns 0 when no version code has been stored yet.
        return context.getSharedPreferences("system_config", Context.MODE_PRIVATE).getInt("current_version_code", 0);
    }

    /*-------------------------------------------------------------------
									配置参数设置
	-------------------------------------------------------------------*/
    /* 获得 country 值 */
    public final int getCountryValue() {
        // Returns -1 when no country value has been stored.
        return context.getSharedPreferences("system_config", Context.MODE_PRIVATE).getInt("country_value", -1);
    }

    /* 获得随机码 */
    public final String getRandomStr() {
        // Falls back to the eight-digit "10000000" when no random string has been saved.
        return context.getSharedPreferences("system_config", Context.MODE_PRIVATE).getString("random_str", "10000000");
    }

    /*-------------------------------------------------------------------
									参数编码设置
	-------------------------------------------------------------------*/

    /*
     * 旧版本账户名和密码明文进行存储，目前需要加密存储
     * 1、如果不包含旧版本的账户存储信息，则不进行处理
     * 2、如果包含旧版本的账户存储信息，则需要进行加密操作处理
     *
     * */
    public final void encryptStoredAccount() {
        // Either key being present is enough to start re-encryption, so an account with only one
        // key stored still has both keys rewritten.
        boolean isContain = (context.getSharedPreferences("system_config", Context.MODE_PRIVATE).contains("sp7_account_password")
                || context.getSharedPreferences("system_config", Context.MODE_PRIVATE).contains("sp7_account_username"));
        if (isContain) {
            // A missing key reads as an empty string, and that empty string is what gets encrypted
            // and stored.
            String accountName = context.getSharedPreferences("system_config", Context.MODE_PRIVATE).getString("sp7_account_username", "");
            String accountPassword = context.getSharedPreferences("system_config", Context.MODE_PRIVATE).getString("sp7_account_password", "");
            // The password goes through two steps, StringEncryptBusiness.encrypt and then
            // encryptAes on that result, while the username at the next steps gets only
            // encryptAes.
            String base64_iv = StringEncryptBusiness.getInstance().encrypt(accountPassword);
            String base64_aes = StringEncryptBusiness.encryptAes(base64_iv);
            String encrypt_aes_account = StringEncryptBusiness.encryptAes(accountName);
            SharedPreferences.Editor editor = context.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit();
            editor.putString("sp7_account_username", encrypt_aes_account);
            editor.putString("sp7_account_password", base64_aes);
            // apply() writes to disk asynchronously; the in-memory preferences show the new values
            // as soon as it returns.
            editor.apply();
        }
    }

}
