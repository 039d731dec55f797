/*
 * Four form-encoded POSTs for an intercom device, all keyed by the device serial. Two read the
 * call status and the caller, one passes a raw data string through to a channel, and one unlocks a
 * door. Every call returns an Observable.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service of a video intercom device: its call, the caller, call commands sent through
 * to the device and door unlocking.
 */
public interface VideoIntercomApi {
    @FormUrlEncoded
    @POST("api/device/videoIntercom/callStatus")
    Observable<GetCallStatusResp> getCallStatus(@Field("deviceSerial") String deviceSerial);

    @FormUrlEncoded
    @POST("api/device/videoIntercom/callerInfo")
    Observable<GetCallerInfoResp> getCallerInfo(@Field("deviceSerial") String deviceSerial);

    /**
     * data is sent as a plain form string for the given channel; any encoding of its content is up
     * to the caller.
     */
    @FormUrlEncoded
    @POST("api/device/transmission")
    Observable<TransmissionResp> transmission(@Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo,
                                              @Field("data") String data);

    /**
     * type, channelNo and lockNo together pick what to unlock; the answer carries only the base
     * result.
     */
    @FormUrlEncoded
    @POST("api/device/videoIntercom/unlock")
    Observable<BaseResp> unlock(@Field("type") int type, @Field("deviceSerial") String deviceSerial,
                                @Field("channelNo") int channelNo, @Field("lockNo") int lockNo);
}
