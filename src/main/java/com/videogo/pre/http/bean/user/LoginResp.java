/*
 * Adds login details, a user id and a needTrans flag to the base envelope; the flag is false when
 * absent.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.user.LoginInfo;

public class LoginResp extends BaseResp {
    public LoginInfo loginResp;
    public String userId;
    public boolean needTrans;
}
