package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.QueryDeviceExtStatusResp;
import com.videogo.pre.http.bean.device.TransmissionResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import unnamed.SyncCallHelper;

/**
 * Retrofit service for device calls through the cloud server.
 */
public interface DeviceApi {
    /**
     * Sends a JSON command to the device through the cloud server's transmission; the device's
     * JSON answer comes back in data.
     */
    @FormUrlEncoded
    @POST("api/device/oblatix/transmission")
    SyncCallHelper<TransmissionResp> transmitOblatixCall(@Field("deviceSerial") String deviceSerial, @Field("data") String data);

    /** The extended status of a device, at /api/device/{serial}/ext/status. */
    @GET
    SyncCallHelper<QueryDeviceExtStatusResp> getDeviceExtStatus(@Url String url);
}
