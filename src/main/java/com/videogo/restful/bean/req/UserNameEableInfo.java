/*
 * Mutable bean on BaseInfo holding one user name, set and read through plain accessors.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class UserNameEableInfo extends BaseInfo {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
