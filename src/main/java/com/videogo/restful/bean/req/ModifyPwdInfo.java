/*
 * Mutable bean on BaseInfo pairing the current password with its replacement.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class ModifyPwdInfo extends BaseInfo {
    /**
     * Both passwords are plain strings held as given; this class neither compares nor encodes
     * them.
     */
    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
