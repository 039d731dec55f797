/*
 * Two POST calls, each returning the generic BaseResp envelope as an Observable. agreePolicy sends
 * no body, while trans sends the auth token as a form field.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for the account's policy consent and its migration to the new service terms.
 */
public interface PolicyApi {
    @POST("api/user/policy/agree")
    Observable<BaseResp> agreePolicy();

    @FormUrlEncoded
    @POST("api/user/trans")
    Observable<BaseResp> trans(@Field("authToken") String authToken);
}
