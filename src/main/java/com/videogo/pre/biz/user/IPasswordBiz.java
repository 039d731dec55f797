/*
 * Declares the requests behind a password reset, each emitting the server's response as it comes.
 */
package com.videogo.pre.biz.user;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeForResetResp;

import rx.Observable;

/**
 * Password recovery: a code to the account's phone or e-mail, its check, and the new password.
 */
public interface IPasswordBiz {
    Observable<GetVercodeForResetResp> getVerCodeForReset(String account, String identyCode, String imageCode);

    Observable<BaseResp> validatePhoneCode(String account, String smsCode);

    /**
     * A null regionInfo leaves the account as is; otherwise PasswordBiz puts it in front.
     */
    Observable<BaseResp> resetPassword(String account, String smsCode, String newPassword, String regionInfo);
}
