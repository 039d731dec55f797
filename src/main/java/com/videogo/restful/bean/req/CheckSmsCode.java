/*
 * Pairs an account with the SMS code to check against it. Both are plain strings stored as given,
 * and each reads null until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CheckSmsCode extends BaseInfo {
    private String account;
    private String smsCode;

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
}
