/*
 * Holds a list of CameraItem entries, a list of SquareCameraInfo demo cameras and an int number,
 * all plain mutable state. number is set on its own and is not computed from either list's size.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class HuaweiSearchCamera {
    private List<CameraItem> cameras;
    private List<SquareCameraInfo> demoCameras;
    private int number;

    public List<CameraItem> getCameras() {
        return cameras;
    }

    public void setCameras(List<CameraItem> cameras) {
        this.cameras = cameras;
    }

    public List<SquareCameraInfo> getDemoCameras() {
        return demoCameras;
    }

    public void setDemoCameras(List<SquareCameraInfo> demoCameras) {
        this.demoCameras = demoCameras;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
