/*
 * Forwards the password reset requests to UserApi, hashing the new password and adding the region
 * code to phone accounts. Responses come back unchecked and on no scheduler chosen here.
 */
package com.videogo.pre.biz.user.impl;

import com.videogo.pre.biz.user.IPasswordBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeForResetResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.MD5Util;

import rx.Observable;

public class PasswordBiz implements IPasswordBiz {

    private static UserApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(UserApi.class);
    }

    @Override
    public Observable<GetVercodeForResetResp> getVerCodeForReset(String account, String identyCode, String imageCode) {
        return api().getVerCodeForReset(account, identyCode, imageCode);
    }

    @Override
    public Observable<BaseResp> validatePhoneCode(String account, String smsCode) {
        return api().validatePhoneCode(account, smsCode);
    }

    @Override
    public Observable<BaseResp> resetPassword(String account, String smsCode, String newPassword, String regionInfo) {
        // a phone account is known to the server with its region code in front
        String fullAccount = regionInfo == null ? account : regionInfo + account;
        // For example, regionInfo "44" and account "123456" give "44123456", and a null regionInfo
        // sends the account alone; the new password always goes as its MD5.
        return api().resetPassword(fullAccount, smsCode, MD5Util.md5(newPassword));
    }
}
