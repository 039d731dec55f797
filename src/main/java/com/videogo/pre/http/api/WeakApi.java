/*
 * Declares weak-user endpoints as a Retrofit service returning RxJava Observables. weakRegister
 * and weakValidate both produce a LoginResp. The device calls are keyed by deviceSerialNo and
 * featureCode.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.weakUser.OpenWeakUserResp;
import com.videogo.pre.http.bean.weakUser.WeakUserListResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface WeakApi {
    @FormUrlEncoded
    @POST("api/weakuser/reg")
    Observable<LoginResp> weakRegister(@Field("sign") String sign, @Field("areaId") int areaId, @Field("clientName") String clientName);

    /**
     * The Java parameter is named token, but it is sent under the key tk.
     */
    @FormUrlEncoded
    @POST("api/weakuser/validate")
    Observable<LoginResp> weakValidate(@Field("tk") String token, @Field("sign") String sign);

    @POST("api/weakuser/openWeakUser")
    Observable<OpenWeakUserResp> openWeakUser();

    @FormUrlEncoded
    @POST("api/weakuser/device/userlist")
    Observable<WeakUserListResp> weakUserList(@Field("deviceSerialNo") String deviceSerialNo, @Field("featureCode") String featureCode);

    /**
     * channelId is a String. If it is null, Retrofit omits it from the body.
     */
    @FormUrlEncoded
    @POST("api/weakuser/device/delete")
    Observable<BaseResp> weakDeleteDevice(@Field("deviceSerialNo") String deviceSerialNo, @Field("featureCode") String featureCode, @Field("channelId") String channelId);
}
