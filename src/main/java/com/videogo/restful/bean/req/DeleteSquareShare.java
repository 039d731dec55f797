/*
 * Holds a square id and a camera id as private fields with plain accessors, on top of the
 * inherited BaseInfo parameters.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DeleteSquareShare extends BaseInfo {
    private int squareId;
    private String cameraId;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public int getSquareId() {
        return squareId;
    }

    public void setSquareId(int squareId) {
        this.squareId = squareId;
    }
}
