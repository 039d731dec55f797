/*
 * Holds a square id, camera id, device serial and channel number as private fields with plain
 * accessors. They carry no ReqField annotation, so ReflectionUtils.toNameValueList emits only the
 * inherited BaseInfo fields for this class.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CameraShareInfo extends BaseInfo {
    private int squareId;
    private String cameraId;
    private String deviceSN;
    private int channelNo;

    public int getSquareId() {
        return squareId;
    }

    public void setSquareId(int squareId) {
        this.squareId = squareId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
