/*
 * Response holder that pairs one DeviceItem with the CameraItems of that device. Each item can be
 * turned into the app model through its own conv method. The list is whatever the setter was
 * given, so it may be null or empty.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * What /api/device/add answers: the added device and its cameras.
 */
public class AddData {
    private DeviceItem deviceItem;
    private List<CameraItem> cameraItems;

    public DeviceItem getDeviceItem() {
        return deviceItem;
    }

    public void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }

    public List<CameraItem> getCameraItems() {
        return cameraItems;
    }

    public void setCameraItems(List<CameraItem> cameraItems) {
        this.cameraItems = cameraItems;
    }
}
