/*
 * Setter-only pair of one CameraItem and its DeviceItem. Both start null and are stored as given,
 * so either one may be absent.
 */
package com.videogo.restful.bean.resp;

/**
 * The camera and the device an accepted invitation gives access to.
 */
public class DeviceCameraInfo {
    private CameraItem cameraItem;
    private DeviceItem deviceItem;

    public void setCameraItem(CameraItem cameraItem) {
        this.cameraItem = cameraItem;
    }

    public void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }
}
