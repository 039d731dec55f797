/*
 * Holds one page of the combined listing, with cameras and devices in separate lists. Both item
 * types carry deviceSerial, which is the key they share. The stop flag ends the paging.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * One page of the cloud's device and camera lists; stop tells that no page follows.
 */
public class CamerasAndDevices {
    private List<CameraItem> cameraItemList;
    private List<DeviceItem> deviceItemList;
    /**
     * Defaults to false, which reads as more pages to come, until setStop(true) is called.
     */
    private boolean stop;

    public List<CameraItem> getCameraItemList() {
        return cameraItemList;
    }

    public void setCameraItemList(List<CameraItem> cameraItemList) {
        this.cameraItemList = cameraItemList;
    }

    public List<DeviceItem> getDeviceItemList() {
        return deviceItemList;
    }

    public void setDeviceItemList(List<DeviceItem> deviceItemList) {
        this.deviceItemList = deviceItemList;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }
}
