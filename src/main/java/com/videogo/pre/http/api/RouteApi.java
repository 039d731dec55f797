/*
 * Mixes two kinds of calls. checkW2sOnline takes a full URL plus a Cookie header, so it bypasses
 * the client's base path. getDeviceUpdateInfo posts a serial to a relative cloud path and comes
 * back through SyncCallHelper.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.transmission.w2s.DeviceChanelUpdateInfoResp;
import com.videogo.pre.http.bean.device.transmission.w2s.W2sStatusResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

import unnamed.SyncCallHelper;

/** Retrofit service for the W2S repeater's own web server, reached at a full address. */
public interface RouteApi {
    @GET
    Observable<W2sStatusResp> checkW2sOnline(@Url String url, @Header("Cookie") String cookie);

    /** The firmware update state of each channel of a device, asked of the cloud. */
    @FormUrlEncoded
    @POST("api/device/channel/updateInfo")
    SyncCallHelper<DeviceChanelUpdateInfoResp> getDeviceUpdateInfo(@Field("deviceSerial") String deviceSerial);
}
