/*
 * Carries a camera id, puid, chan, upload type and data as a String. Only getters exist and this
 * class never assigns the fields, so they read 0 or null until filled.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of UpdateCameraCoverReq: a new cover picture of a camera.
 */
public class CameraCover extends BaseInfo {
    private String cameraId;
    private String puid;
    private int chan;
    private int uploadType;
    private String data;

    public String getCameraId() {
        return cameraId;
    }

    public String getPuid() {
        return puid;
    }

    public int getChan() {
        return chan;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getData() {
        return data;
    }
}
