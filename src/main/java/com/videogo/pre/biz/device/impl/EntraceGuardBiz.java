/*
 * Drives an entrance guard device through the same transmission path as the alarm host. Each
 * method builds a command map and sends it with AlarmHostTransmission.send, which fails the stream
 * on a nonzero errCode. Only the log query reads data back, unwrapping logList from its own answer
 * class.
 */
package com.videogo.pre.biz.device.impl;

import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import static com.videogo.pre.biz.device.impl.AlarmHostTransmission.command;
import static com.videogo.pre.biz.device.impl.AlarmHostTransmission.send;

/**
 * Entrance guard commands as transmission commands (codes 0x501 to 0x504).
 */
public class EntraceGuardBiz implements IEntraceGuardBiz {

    @Override
    public Observable setDoorTime(String deviceSerial, int seconds) {
        return send(deviceSerial, command(0x501, "doorOpenTime", seconds), BaseAlarmHostResp.class);
    }

    @Override
    public Observable operateDoor(String deviceSerial, int relayNo, int operate) {
        return send(deviceSerial, command(0x502, "relayNo", relayNo, "operate", operate), BaseAlarmHostResp.class);
    }

    @Override
    public Observable<List<DoorAlarmDataInfo>> getDoorAlarms(String deviceSerial) {
        return send(deviceSerial, command(0x503), DoorLogResp.class).map(new Func1<DoorLogResp, List<DoorAlarmDataInfo>>() {
            @Override
            public List<DoorAlarmDataInfo> call(DoorLogResp resp) {
                return resp.logList;
            }
        });
    }

    @Override
    public Observable setDoorPassword(String deviceSerial, String oldPassword, String newPassword) {
        // Both passwords travel in the command as given; unlike the account calls, no MD5 is
        // applied here.
        return send(deviceSerial, command(0x504, "oldPassword", oldPassword, "newPassword", newPassword),
                BaseAlarmHostResp.class);
    }

    /** The device's answer to the log query. */
    static final class DoorLogResp extends BaseAlarmHostResp {
        /**
         * The enclosing class must extend BaseAlarmHostResp to satisfy send's bound, which lets
         * send check errCode before logList is read.
         */
        List<DoorAlarmDataInfo> logList;
    }
}
