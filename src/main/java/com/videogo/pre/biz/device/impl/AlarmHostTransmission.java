/*
 * Provides the two helpers that every alarm host and entrance guard command goes through: command
 * builds the request map and send runs it. send defers the blocking HTTP call into
 * Observable.fromCallable, so each subscription posts the command once. It runs on the
 * subscriber's thread unless the caller adds a scheduler.
 */
package com.videogo.pre.biz.device.impl;

import com.videogo.exception.AlarmHostException;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Sends one JSON command (cmd and its parameters) to a device through the cloud server's
 * transmission and parses the device's answer; a nonzero errCode fails with AlarmHostException.
 */
final class AlarmHostTransmission {
    private AlarmHostTransmission() {
    }

    /** Parameters of a command: name, value, name, value... */
    static Map<String, Object> command(int cmd, Object... params) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("cmd", cmd);
        // Arguments are read two at a time, so an odd trailing argument has no partner and is
        // skipped; command(1, "a", 2, "b") holds only cmd and a.
        for (int i = 0; i + 1 < params.length; i += 2) {
            req.put((String) params[i], params[i + 1]);
        }
        return req;
    }

    static <T extends BaseAlarmHostResp> Observable<T> send(final String deviceSerial, final Map<String, Object> req,
                                                           final Class<T> answerType) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // A new DeviceApi is created on every send; nothing is cached between commands.
                DeviceApi api = RetrofitFactory.getDefaultRetrofit().create(DeviceApi.class);
                TransmissionResp resp = api.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // The bound on T makes every answer type carry errCode, which is what lets the
                // checks below work for any command.
                T answer = JsonUtils.fromJson2(resp.data, answerType);
                if (answer == null) {
                    throw new AlarmHostException(-1);
                }
                if (answer.errCode != 0) {
                    throw new AlarmHostException(answer.errCode);
                }
                return answer;
            }
        });
    }
}
