/*
 * Declares a single form-encoded POST that sends a firmware code and a short serial. Unlike the
 * Observable-based services, it returns the cloud's package answer wrapped in SyncCallHelper.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.update.DeviceUpdatePackageResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.SyncCallHelper;

/** Retrofit service asking the cloud for the firmware package of a LAN device. */
public interface DeviceUpdateApi {
    @FormUrlEncoded
    @POST("api/device/upgrade/package")
    SyncCallHelper<DeviceUpdatePackageResp> getDeviceUpdatePackage(@Field("firmwareCode") String firmwareCode,
                                                                   @Field("shortSerial") String shortSerial);
}
