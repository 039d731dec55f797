/*
 * Serves the video intercom. Status, caller, unlock and call commands go through VideoIntercomApi
 * as Observables, while the doorbell volumes use the blocking DeviceApi transmit wrapped in
 * fromCallable. checked turns a nonzero resultCode into an error, picking VideoIntercomException
 * for call commands and VideoGoNetSDKException otherwise. call also rewrites errors that the
 * network client raised with an offset code, so a failed call command can reach subscribers as a
 * VideoIntercomException with the server's own code.
 */
package com.videogo.pre.biz.device.impl;

import com.google.gson.Gson;
import com.videogo.exception.VideoIntercomException;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.api.VideoIntercomApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.videogo.pre.http.bean.device.transmission.CallReq;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.concurrent.Callable;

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
        // The response passes on without checked, so a nonzero resultCode reaches subscribers as a
        // normal item.
        return api().getCallerInfo(deviceSerial);
    }

    @Override
    public Observable call(String deviceSerial, int channelNo, int cmdId) {
        CallReq req = new CallReq();
        req.cmdId = cmdId;
        // checked(true) covers a response that arrives with a nonzero code; the handler below
        // covers the same codes when they surface as exceptions instead.
        return api().transmission(deviceSerial, channelNo, new Gson().toJson(req)).flatMap(checked(true))
                .onErrorResumeNext(new Func1<Throwable, Observable<TransmissionResp>>() {
                    @Override
                    public Observable<TransmissionResp> call(Throwable e) {
                        // the client raises a server result code as 100000 + code
                        int code = e instanceof VideoGoNetSDKException ? ((VideoGoNetSDKException) e).getErrorCode() : 0;
                        // Only codes strictly between 100000 and 200000 are unwrapped: 100405
                        // becomes a VideoIntercomException with code 405. The value 100000 itself,
                        // any non-SDK exception (code 0) and any VideoIntercomException from
                        // checked go on unchanged.
                        if (code > 100000 && code < 200000) {
                            return Observable.<TransmissionResp>error(new VideoIntercomException(e.getMessage(), code - 100000));
                        }
                        return Observable.<TransmissionResp>error(e);
                    }
                });
    }

    @Override
    public Observable unlock(int type, String deviceSerial, int channelNo, int lockNo) {
        return api().unlock(type, deviceSerial, channelNo, lockNo).flatMap(checked(false));
    }

    /** Transmit command numbers of the doorbell's volumes. */
    private static final int CMD_GET_BEEL_VOICE = 18833;
    private static final int CMD_SET_BEEL_VOICE = 18835;

    /**
     * Blocks until the server answers; the callers below wrap it in fromCallable, so the request
     * happens at subscription, on whatever thread the subscriber runs.
     */
    private static TransmissionResp transmit(String deviceSerial, String data, int cmd) throws VideoGoNetSDKException {
        return RetrofitFactory.getDefaultRetrofit().create(DeviceApi.class).transmit(deviceSerial, data, cmd).execute();
    }

    @Override
    public Observable getBeelVoice(final String deviceSerial) {
        return Observable.fromCallable(new Callable<GetBeelVoiceResp>() {
            @Override
            public GetBeelVoiceResp call() throws Exception {
                // The query takes no parameters, so the body is an empty JSON object, and the
                // device's data is parsed with Gson into GetBeelVoiceResp.
                return new Gson().fromJson(transmit(deviceSerial, "{}", CMD_GET_BEEL_VOICE).data, GetBeelVoiceResp.class);
            }
        });
    }

    @Override
    public Observable setBeelVoice(final String deviceSerial, final int auType, final int auSet) {
        return Observable.fromCallable(new Callable<TransmissionResp>() {
            @Override
            public TransmissionResp call() throws Exception {
                // Both values are ints, so plain concatenation yields valid JSON: auType 1 and
                // auSet 5 send {"auType":1,"auSet":5}.
                return transmit(deviceSerial, "{\"auType\":" + auType + ",\"auSet\":" + auSet + "}", CMD_SET_BEEL_VOICE);
            }
        });
    }
}
