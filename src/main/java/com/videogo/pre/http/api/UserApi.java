/*
 * Declares account endpoints as a Retrofit service. Each method is one form-encoded POST whose
 * @Field names become the body keys, and calling a method only builds the request. Most methods
 * return an RxJava Observable that sends the call when subscribed; fetchUserConfig returns a
 * SyncCallHelper instead. Several calls share keys such as account, smsCode, featureCode,
 * identyCode and imageCode, so values obtained from one call can be passed to another.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeForResetResp;
import com.videogo.pre.http.bean.user.GetVercodeResp;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.user.RegisterResp;
import com.videogo.pre.http.bean.user.SaveAreaResp;
import com.videogo.pre.http.bean.user.TokenListResp;
import com.videogo.pre.http.bean.user.UserConfigResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.SyncCallHelper;
import rx.Observable;

public interface UserApi {
    @FormUrlEncoded
    @POST("api/user/regist")
    Observable<RegisterResp> registerUser(@Field("userName") String username, @Field("password") String password, @Field("userType") int userType, @Field("email") String email, @Field("phoneNumber") String phoneNumber, @Field("smsCode") String smsCode, @Field("enableFeatureCode") int enableFeatureCode, @Field("featureCode") String featureCode, @Field("cuName") String cuName, @Field("oAuth") String oAuth, @Field("oAuthId") String oAuthId, @Field("oAuthAccToken") String oAuthAccToken, @Field("referrals") String referrals, @Field("areaId") String areaId, @Field("regType") int regType);

    @FormUrlEncoded
    @POST("api/user/area/save")
    Observable<SaveAreaResp> saveArea(@Field("areaId") String areaId);

    /**
     * The code key here is smCode, not smsCode as in the other calls. Body keys must match the
     * server exactly, so keep each spelling as it is.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<LoginResp> login(@Field("account") String account, @Field("password") String password, @Field("imageCode") String imageCode, @Field("featureCode") String featureCode, @Field("smCode") String smCode, @Field("cuName") String cuName, @Field("oAuth") String oAuth);

    @FormUrlEncoded
    @POST("api/other/smsCode/regist")
    Observable<GetVercodeResp> getPhoneVerCodeForRegister(@Field("phoneNumber") String phoneNumber, @Field("identyCode") String identyCode, @Field("imageCode") String imageCode);

    @FormUrlEncoded
    @POST("api/other/email/regist")
    Observable<GetVercodeResp> getEmailVerCode(@Field("email") String email, @Field("identyCode") String identyCode, @Field("imageCode") String imageCode);

    @FormUrlEncoded
    @POST("api/other/smsCode/reset")
    Observable<GetVercodeForResetResp> getVerCodeForReset(@Field("account") String account, @Field("identyCode") String identyCode, @Field("imageCode") String imageCode);

    /**
     * This check takes the same account and smsCode pair that resetPassword sends again alongside
     * newPassword.
     */
    @FormUrlEncoded
    @POST("api/user/sms/check")
    Observable<BaseResp> validatePhoneCode(@Field("account") String account, @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("api/user/password/reset")
    Observable<BaseResp> resetPassword(@Field("account") String account, @Field("smsCode") String smsCode, @Field("newPassword") String newPassword);

    /**
     * count is sent as a plain int, so zero or negative values go to the server unchanged.
     */
    @FormUrlEncoded
    @POST("api/user/token/get")
    Observable<TokenListResp> getTokenList(@Field("featureCode") String featureCode, @Field("count") int count);

    /**
     * Because the return type is SyncCallHelper rather than Observable, the Retrofit instance that
     * creates this service needs a call adapter that can produce that type.
     */
    @FormUrlEncoded
    @POST("api/user/fetchConfig")
    SyncCallHelper<UserConfigResp> fetchUserConfig(@Field("grayType") int grayType);

    /**
     * This call links an external oAuth identity to an account given by userName and password. It
     * uses the same three oAuth keys as registerUser.
     */
    @FormUrlEncoded
    @POST("api/social/oauth/bind")
    Observable<BaseResp> bind(@Field("oAuth") String oAuth, @Field("oAuthId") String oAuthId, @Field("oAuthAccToken") String oAuthAccToken, @Field("userName") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/evaluation")
    Observable<BaseResp> commitUserRating(@Field("experienceScore") int experienceScore, @Field("performanceScore") int performanceScore);

    /**
     * The evbeza add, delete and update calls all send the same two keys. Only the endpoint path
     * tells them apart.
     */
    @FormUrlEncoded
    @POST("api/evbeza/add")
    Observable<BaseResp> addEvbezaDevice(@Field("deviceName") String deviceName, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("api/evbeza/delete")
    Observable<BaseResp> deleteEvbezaDevice(@Field("deviceName") String deviceName, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("api/evbeza/update")
    Observable<BaseResp> updateEvbezaDevice(@Field("deviceName") String deviceName, @Field("serial") String serial);
}
