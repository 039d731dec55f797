/*
 * Declares the cloud server's device endpoints for Retrofit; all are form-encoded POSTs except the
 * extended status GET, which takes a whole URL because the serial sits inside the path. Callers
 * run the endpoints returning SyncCallHelper synchronously through execute, as
 * AlarmHostTransmission and VideoIntercomBiz do inside fromCallable. DeviceBiz chains the
 * Observable endpoints with a result-code check. transmitOblatixCall and transmit both return the
 * device's own answer inside TransmissionResp.data, which the caller parses into its answer type.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.QueryDeviceExtStatusResp;
import com.videogo.pre.http.bean.device.QueryMotionDetectAreaResp;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.w2s.DeviceChanelNetInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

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

    /**
     * Sends an XML command with its command number to the device through the cloud server; the
     * device's XML answer comes back in data.
     */
    @FormUrlEncoded
    @POST("api/device/transmit")
    SyncCallHelper<TransmissionResp> transmit(@Field("deviceSerial") String deviceSerial, @Field("data") String data, @Field("cmd") int cmd);

    /** The network state (Wi-Fi signal) of each channel of a device. */
    @FormUrlEncoded
    @POST("api/device/channel/netInfo")
    SyncCallHelper<DeviceChanelNetInfoResp> getDeviceChanelNetInfo(@Field("deviceSerial") String deviceSerial);

    /** The motion detection area of a channel. */
    @FormUrlEncoded
    @POST("api/device/motionDetect/area/query")
    Observable<QueryMotionDetectAreaResp> queryMotionDetectArea(@Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo);

    /**
     * Writes a channel's motion detection area; width, height and area are passed through
     * unchanged, and DeviceBiz fails the stream on a nonzero resultCode.
     */
    @FormUrlEncoded
    @POST("api/device/motionDetect/area/config")
    Observable<BaseResp> configMotionDetectArea(@Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo,
                                                @Field("width") int width, @Field("height") int height, @Field("area") String area);

    /** Renames channels of a device at once; names: "channelNo#name" entries joined by commas. */
    @FormUrlEncoded
    @POST("api/device/channel/batchUpdateName")
    Observable<BaseResp> batchUpdateName(@Field("deviceId") String deviceId, @Field("deviceSerial") String deviceSerial,
                                         @Field("names") String names);
}
