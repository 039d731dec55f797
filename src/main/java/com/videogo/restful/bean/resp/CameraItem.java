/*
 * Camera entry that is filled from the server JSON and turned into the app's CameraInfoEx by
 * convToCameraInfo. Most fields go through one bulk set call, and two of the int flags become
 * booleans there. Battery level, visibility and channel info are applied afterwards. isShow and
 * signalStatus start at 1 and -1 instead of 0, so an entry that never sets them converts as shown
 * and without channel info.
 */
package com.videogo.restful.bean.resp;

import com.videogo.camera.CameraInfoEx;

import unnamed.OptionalReportField;

/**
 * A camera (channel) as the cloud lists it ("cameraInfos" of the device and camera lists).
 */
public class CameraItem {
    @OptionalReportField(name = "cameraId")
    private String cameraId;
    @OptionalReportField(name = "deviceSerial")
    private String deviceSerial;
    @OptionalReportField(name = "deviceId")
    private String deviceId;
    @OptionalReportField(name = "cameraName")
    private String cameraName;
    @OptionalReportField(name = "channelNo")
    private int channelNo;
    /** 1 online */
    @OptionalReportField(name = "status")
    private int status;
    /** 0 smooth, 1 balanced, 2 high definition */
    @OptionalReportField(name = "videoLevel")
    private int videoLevel;
    /** the levels the camera offers, e.g. "0,1,2" */
    @OptionalReportField(name = "videoQuality")
    private String videoQuality;
    @OptionalReportField(name = "capability")
    private String capability;
    @OptionalReportField(name = "isEncrypt")
    private int isEncrypt;
    /** 0 own camera, else the kind of share */
    @OptionalReportField(name = "shareType")
    private int shareType;
    /** what a share allows, one bit each */
    @OptionalReportField(name = "permission")
    private int permission;
    @OptionalReportField(name = "defence")
    private int defence;
    @OptionalReportField(name = "privacyMode")
    private int privacyMode;
    @OptionalReportField(name = "streamBizUrl")
    private String streamBizUrl;
    @OptionalReportField(name = "batteryPercent")
    private int batteryPercent;
    /** 0: the owner hid the channel */
    @OptionalReportField(name = "isShow")
    private int isShow = 1;
    /** 2: no camera linked to the channel */
    @OptionalReportField(name = "signalStatus")
    private int signalStatus = -1;

    public CameraInfoEx convToCameraInfo() {
        CameraInfoEx camera = new CameraInfoEx();
        // This call is positional, so swapping same-typed arguments such as status and videoLevel
        // still compiles but gives a wrong camera. isEncrypt and privacyMode count as true only
        // when they equal exactly 1.
        camera.set(cameraId, deviceSerial, deviceId, cameraName, channelNo, status, videoLevel, videoQuality,
                capability, isEncrypt == 1, shareType, permission, defence, privacyMode == 1, streamBizUrl);
        camera.setBatteryPercent(batteryPercent);
        // Any nonzero isShow shows the channel, and only 0 hides it.
        camera.setShowing(isShow != 0);
        // While signalStatus keeps its -1 default, no ChannelInfo is set. Any value of 0 or above,
        // 2 included, creates one.
        if (signalStatus >= 0) {
            camera.setChannelInfo(new CameraInfoEx.ChannelInfo(signalStatus));
        }
        return camera;
    }
}
