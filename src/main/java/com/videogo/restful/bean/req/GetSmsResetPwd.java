/*
 * Mutable bean on BaseInfo for a password-reset SMS; it matches GetSmsRegister but has an account
 * where that class has a phone number.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetSmsResetPwd extends BaseInfo {
    /**
     * Account the reset is for, as a string.
     */
    private String account;
    private String identyCode;
    private String imageCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdentyCode() {
        return identyCode;
    }

    public void setIdentyCode(String identyCode) {
        this.identyCode = identyCode;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }
}
