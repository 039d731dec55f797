/*
 * Mutable bean on BaseInfo for resetting a password: the account, an SMS code, the new password
 * and a feature code.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class ResetPwdInfo extends BaseInfo {
    private String account;
    /**
     * SMS code, held as a string as in RegistInfo.
     */
    private String smsCode;
    private String newPassword;
    /**
     * Feature code string; null when not set.
     */
    private String featureCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }
}
