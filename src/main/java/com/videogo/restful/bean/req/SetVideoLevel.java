/*
 * Mutable bean on BaseInfo that names a camera twice, by cameraID and by device serial with
 * channel number, and adds the quality level.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of /api/camera/setVideoLevel: the picture quality of a camera's live stream.
 */
public class SetVideoLevel extends BaseInfo {
    /**
     * Camera id and serial with channel both name the camera; the setters do not check that they
     * agree.
     */
    private String cameraID;
    private String deviceSerial;
    private int channelNo;
    /**
     * Quality level as an int code; 0 when not set.
     */
    private int videoLevel;

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
