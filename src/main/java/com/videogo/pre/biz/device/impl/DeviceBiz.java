/*
 * Calls the cloud device endpoints that answer with a BaseResp and folds the server's result code
 * into the stream. api builds a fresh DeviceApi service, and each call chains checked through
 * flatMap, so only a resultCode of 0 reaches subscribers. Any other code arrives as a
 * VideoGoNetSDKException carrying resultDes and the code.
 */
package com.videogo.pre.biz.device.impl;

import com.videogo.pre.biz.device.IDeviceBiz;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;
import rx.functions.Func1;

public class DeviceBiz implements IDeviceBiz {

    private static DeviceApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(DeviceApi.class);
    }

    /** A result code other than 0 becomes the error of the stream. */
    private static <T extends BaseResp> Func1<T, Observable<T>> checked() {
        return new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T resp) {
                // A code of 0 passes the response on unchanged; resultCode 2003, for example,
                // would end the stream with a VideoGoNetSDKException holding 2003 and its
                // description.
                if (resp.resultCode == 0) {
                    return Observable.just(resp);
                }
                return Observable.error(new VideoGoNetSDKException(resp.resultDes, resp.resultCode));
            }
        };
    }

    @Override
    public Observable queryMotionDetectArea(String deviceSerial, int channelNo) {
        return api().queryMotionDetectArea(deviceSerial, channelNo).flatMap(checked());
    }

    @Override
    public Observable configMotionDetectArea(String deviceSerial, int channelNo, int width, int height, String area) {
        return api().configMotionDetectArea(deviceSerial, channelNo, width, height, area).flatMap(checked());
    }

    @Override
    public Observable<BaseResp> batchUpdateName(String deviceId, String deviceSerial, String names) {
        return api().batchUpdateName(deviceId, deviceSerial, names).flatMap(DeviceBiz.<BaseResp>checked());
    }
}
