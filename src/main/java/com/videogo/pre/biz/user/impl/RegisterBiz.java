/*
 * Forwards registration requests to a fresh UserApi service and returns the server's responses as
 * they are, with no result check and no scheduler. Only registerUser adds data the caller doesn't
 * pass: the password is replaced by its MD5, and the phone's hardware code and name come from the
 * AppSettings singleton.
 */
package com.videogo.pre.biz.user.impl;

import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeResp;
import com.videogo.pre.http.bean.user.RegisterResp;
import com.videogo.pre.http.bean.user.SaveAreaResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.MD5Util;

import rx.Observable;
import unnamed.AppSettings;

public class RegisterBiz implements IRegisterBiz {

    private static UserApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(UserApi.class);
    }

    @Override
    public Observable<GetVercodeResp> getPhoneVerCodeForRegister(String phoneNumber, String identyCode, String imageCode) {
        return api().getPhoneVerCodeForRegister(phoneNumber, identyCode, imageCode);
    }

    @Override
    public Observable<GetVercodeResp> getEmailVerCode(String email, String identyCode, String imageCode) {
        return api().getEmailVerCode(email, identyCode, imageCode);
    }

    @Override
    public Observable<BaseResp> validatePhoneCode(String account, String smsCode) {
        // Uses the same endpoint and arguments as PasswordBiz.validatePhoneCode.
        return api().validatePhoneCode(account, smsCode);
    }

    @Override
    public Observable<RegisterResp> registerUser(String userName, String password, int userType, String email, String phoneNumber,
                                                 String smsCode, int enableFeatureCode, String oAuth, String oAuthId,
                                                 String oAuthAccToken, String referrals, String areaId, int regType) {
        AppSettings settings = AppSettings.getInstance();
        // The two settings values sit between enableFeatureCode and oAuth in UserApi's parameter
        // order, so inserting or moving a parameter here must follow that order.
        return api().registerUser(userName, MD5Util.md5(password), userType, email, phoneNumber, smsCode, enableFeatureCode,
                settings.getHardwareCode(), settings.getHardwareName(), oAuth, oAuthId, oAuthAccToken, referrals, areaId, regType);
    }

    @Override
    public Observable<SaveAreaResp> saveArea(String areaId) {
        // The area id goes as given, with no change to local settings.
        return api().saveArea(areaId);
    }
}
