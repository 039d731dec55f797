/*
 * Read-only bean on BaseInfo with a camera id and the camera's new name, exposed through getters
 * only.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of UpdateCameraNameReq: a camera's new name.
 */
public class UpdateCameraName extends BaseInfo {
    private String cameraID;
    private String name;

    public String getCameraID() {
        return cameraID;
    }

    public String getName() {
        return name;
    }
}
