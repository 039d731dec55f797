/*
 * Declares the registration requests that RegisterBiz forwards to UserApi, each emitting the
 * server's response unchanged.
 */
package com.videogo.pre.biz.user;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeResp;
import com.videogo.pre.http.bean.user.RegisterResp;
import com.videogo.pre.http.bean.user.SaveAreaResp;

import rx.Observable;

/**
 * Registration: verification codes by SMS or e-mail, the code check, the new account and its area.
 */
public interface IRegisterBiz {
    Observable<GetVercodeResp> getPhoneVerCodeForRegister(String phoneNumber, String identyCode, String imageCode);

    /**
     * Takes the same parameters as the phone request, with an e-mail address in place of the
     * number.
     */
    Observable<GetVercodeResp> getEmailVerCode(String email, String identyCode, String imageCode);

    /**
     * Uses the same request as IPasswordBiz.validatePhoneCode; both implementations call
     * UserApi.validatePhoneCode.
     */
    Observable<BaseResp> validatePhoneCode(String account, String smsCode);

    /**
     * @param password the plain password; it is sent as its MD5
     */
    Observable<RegisterResp> registerUser(String userName, String password, int userType, String email, String phoneNumber,
                                          String smsCode, int enableFeatureCode, String oAuth, String oAuthId,
                                          String oAuthAccToken, String referrals, String areaId, int regType);

    Observable<SaveAreaResp> saveArea(String areaId);
}
