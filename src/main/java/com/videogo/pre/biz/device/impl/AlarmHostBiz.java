/*
 * Turns each alarm host operation into a transmission command and hands it to
 * AlarmHostTransmission. command builds an ordered map of cmd plus named parameters, and send
 * posts it for the device serial and parses the device's answer as the given response class. Every
 * method returns a cold Observable, so nothing reaches the device until someone subscribes. A
 * nonzero errCode or an unreadable answer arrives as an AlarmHostException. Commands that only
 * need success parse into BaseAlarmHostResp, and the class holds no state, so one instance can
 * serve any number of devices.
 */
package com.videogo.pre.biz.device.impl;

import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetSubSystemResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;

import rx.Observable;
import rx.functions.Func1;

import static com.videogo.pre.biz.device.impl.AlarmHostTransmission.command;
import static com.videogo.pre.biz.device.impl.AlarmHostTransmission.send;

/**
 * Alarm host commands as transmission commands (codes 0x201 to 0x210; the wireless peripherals use
 * 0x401 on, see AlarmHostRepository).
 */
public class AlarmHostBiz implements IAlarmHostBiz {

    @Override
    public Observable getSubSystem(String deviceSerial, int subSystemIdx) {
        // Only the subsystem list is passed on; the rest of GetSubSystemResp, errCode included,
        // has already been checked by send and is dropped here.
        return send(deviceSerial, command(0x201, "subSystemIdx", subSystemIdx), GetSubSystemResp.class)
                .map(new Func1<GetSubSystemResp, Object>() {
                    @Override
                    public Object call(GetSubSystemResp resp) {
                        return resp.subSystemList;
                    }
                });
    }

    @Override
    public Observable setSubSystemStatus(String deviceSerial, int subSystemIdx, int guardType) {
        // The values go to the device as given, in the map's order: subSystemIdx 1 and guardType 2
        // give cmd 0x202, then subSystemIdx 1, then guardType 2.
        return send(deviceSerial, command(0x202, "subSystemIdx", subSystemIdx, "guardType", guardType),
                BaseAlarmHostResp.class);
    }

    @Override
    public Observable subSystemDelAlarm(String deviceSerial, int subSystemIdx) {
        return send(deviceSerial, command(0x203, "subSystemIdx", subSystemIdx), BaseAlarmHostResp.class);
    }

    @Override
    public Observable setSystemDelay(String deviceSerial, int subSystemIdx, int inDelayTime, int outDelayTime) {
        return send(deviceSerial, command(0x204, "subSystemIdx", subSystemIdx, "inDelayTime", inDelayTime,
                "outDelayTime", outDelayTime), BaseAlarmHostResp.class);
    }

    @Override
    public Observable setDefendType(String deviceSerial, int zoneIdx, int guardType) {
        return send(deviceSerial, command(0x205, "zoneIdx", zoneIdx, "guardType", guardType), BaseAlarmHostResp.class);
    }

    @Override
    public Observable getDefendAreaDetail(String deviceSerial, int defendId) {
        // The caller's defendId is sent under the device's key zoneIdx, as in every zone command
        // below, and the whole GetDefendAreaDetailResp is emitted rather than one field of it.
        return send(deviceSerial, command(0x206, "zoneIdx", defendId), GetDefendAreaDetailResp.class);
    }

    /**
     * Unlike its neighbours this method takes the zone id first and the serial second, so callers
     * must keep that order.
     */
    @Override
    public Observable deleteDefendArea(int defendId, String deviceSerial) {
        return send(deviceSerial, command(0x207, "zoneIdx", defendId), BaseAlarmHostResp.class);
    }

    @Override
    public Observable setByPassState(String deviceSerial, int defendId, int bypassStatus) {
        return send(deviceSerial, command(0x208, "zoneIdx", defendId, "bypassStatus", bypassStatus),
                BaseAlarmHostResp.class);
    }

    @Override
    public Observable setDefendName(String deviceSerial, int defendId, String defendName) {
        return send(deviceSerial, command(0x209, "zoneIdx", defendId, "zoneName", defendName), BaseAlarmHostResp.class);
    }

    @Override
    public Observable setInDelayTime(String deviceSerial, int defendId, int inDelay) {
        return send(deviceSerial, command(0x20a, "zoneIdx", defendId, "inDelay", inDelay), BaseAlarmHostResp.class);
    }

    @Override
    public Observable setOutDelayTime(String deviceSerial, int defendId, int outDelay) {
        return send(deviceSerial, command(0x20b, "zoneIdx", defendId, "outDelay", outDelay), BaseAlarmHostResp.class);
    }

    @Override
    public Observable addDefend(String deviceSerial, int subSystemIdx, String detectorSerial) {
        return send(deviceSerial, command(0x20c, "subSystemIdx", subSystemIdx, "serialNum", detectorSerial),
                BaseAlarmHostResp.class);
    }

    @Override
    public Observable getVoiceState(String deviceSerial) {
        // The voice query carries no parameters, so the map holds only cmd.
        return send(deviceSerial, command(0x20d), GetVoiceStateResp.class);
    }

    @Override
    public Observable setVoiceState(String deviceSerial, int soundStatus) {
        return send(deviceSerial, command(0x20e, "soundStatus", soundStatus), BaseAlarmHostResp.class);
    }

    @Override
    public Observable linkCamera(String deviceSerial, int defendId, String cameraSerial, int channelNo) {
        // cameraSerial and channelNo name the camera channel the zone is linked to, and are sent
        // as chanSerialNum and linkChanIdx.
        return send(deviceSerial, command(0x20f, "zoneIdx", defendId, "chanSerialNum", cameraSerial,
                "linkChanIdx", channelNo), BaseAlarmHostResp.class);
    }

    @Override
    public Observable setDefendAreaType(String deviceSerial, int defendId, int kind, String type) {
        // kind picks the key under which type is sent: 0 gives zoneType, any other value gives
        // detectorType, so kind 1 with type "3" sends zoneIdx and then detectorType "3".
        return send(deviceSerial, command(0x210, "zoneIdx", defendId, kind == 0 ? "zoneType" : "detectorType", type),
                BaseAlarmHostResp.class);
    }
}
