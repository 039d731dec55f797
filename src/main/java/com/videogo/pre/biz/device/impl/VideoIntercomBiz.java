package com.videogo.pre.biz.device.impl;

import com.google.gson.Gson;
import com.videogo.exception.VideoIntercomException;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.api.VideoIntercomApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.transmission.CallReq;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;
import rx.functions.Func1;

public class VideoIntercomBiz implements IVideoIntercomBiz {

    private static VideoIntercomApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(VideoIntercomApi.class);
    }

    /** A result code other than 0 becomes the error of the stream. */
    private static <T extends BaseResp> Func1<T, Observable<T>> checked(final boolean call) {
        return new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T resp) {
                if (resp.resultCode == 0) {
                    return Observable.just(resp);
                }
                return Observable.error(call ? new VideoIntercomException(resp.resultDes, resp.resultCode)
                        : new VideoGoNetSDKException(resp.resultDes, resp.resultCode));
            }
        };
    }

    @Override
    public Observable getCallStatus(String deviceSerial) {
        return api().getCallStatus(deviceSerial).flatMap(checked(false));
    }

    @Override
    public Observable getCallerInfo(String deviceSerial) {
        return api().getCallerInfo(deviceSerial);
    }

    @Override
    public Observable call(String deviceSerial, int channelNo, int cmdId) {
        CallReq req = new CallReq();
        req.cmdId = cmdId;
        return api().transmission(deviceSerial, channelNo, new Gson().toJson(req)).flatMap(checked(true));
    }

    @Override
    public Observable unlock(int type, String deviceSerial, int channelNo, int lockNo) {
        return api().unlock(type, deviceSerial, channelNo, lockNo).flatMap(checked(false));
    }
}
