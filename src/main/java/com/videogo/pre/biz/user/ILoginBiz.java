/*
 * Declares the account login steps that LoginBiz implements: the login request, storing the form
 * values in app settings, and binding an account.
 */
package com.videogo.pre.biz.user;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.user.LoginInfo;

import rx.Observable;

/**
 * Account login: sends the account and password, keeps the session, stores the form values.
 */
public interface ILoginBiz {
    /**
     * @param isOAuth true when the password is a sign-in provider's token, sent as it is
     */
    Observable<LoginInfo> login(String account, String password, String imageCode, boolean isOAuth);

    /**
     * Only fills app settings; nothing is sent to the server.
     */
    void saveData(String userName, String password, String oauth, String regionInfo);

    Observable<BaseResp> bind(String accessToken, String openUserName, String openPassword, String userName, String password);
}
