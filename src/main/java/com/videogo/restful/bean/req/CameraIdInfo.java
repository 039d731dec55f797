/*
 * Holds only a camera id; nothing in this class assigns it, so it reads null until filled.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of QuitInviteReq: the shared camera to leave.
 */
public class CameraIdInfo extends BaseInfo {
    private String cameraId;

    public String getCameraId() {
        return cameraId;
    }
}
