/*
 * Holds the user name a registration answer returns, null until set.
 */
package com.videogo.restful.bean.resp;

public class RegisterRespInfo {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
