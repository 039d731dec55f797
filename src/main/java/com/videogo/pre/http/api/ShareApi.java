/*
 * Covers handling shares received from other users: count the pending ones, page through them,
 * then accept or reject one by its integer id. Every call returns an Observable.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.share.ShareCountResp;
import com.videogo.pre.http.bean.share.ShareReceiveInfoResp;
import com.videogo.pre.http.bean.share.ShareReceiveResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/** Retrofit service for the shares other users sent to this account. */
public interface ShareApi {
    @POST("api/share/receive/count")
    Observable<ShareCountResp> getShareCount();

    /**
     * pageStart and pageSize go as form fields; the stop flag in the response tells the caller
     * that no further page follows.
     */
    @FormUrlEncoded
    @POST("api/share/receive/list")
    Observable<ShareReceiveInfoResp> getShareReceiveList(@Field("pageStart") int pageStart, @Field("pageSize") int pageSize);

    /**
     * Accepting returns the device and cameras the share adds, while rejecting returns only the
     * base envelope.
     */
    @FormUrlEncoded
    @POST("api/share/receive/accept")
    Observable<ShareReceiveResp> acceptShare(@Field("shareId") int shareId);

    @FormUrlEncoded
    @POST("api/share/receive/reject")
    Observable<BaseResp> rejectShare(@Field("shareId") int shareId);
}
