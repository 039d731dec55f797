/*
 * Mutable bean on BaseInfo holding an account, its password and an SMS type code.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetSmsBind extends BaseInfo {
    private String account;
    private String password;
    /**
     * SMS type as an int code; it reads 0 until set, and its values are not defined in this class.
     */
    private int smsType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }
}
