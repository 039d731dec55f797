/*
 * Holds a listing's server time as unparsed text and its ShareCameraItem list by reference, both
 * null until set.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * The shares of a camera ("shareArray") with the server time they were listed at.
 */
public class ShareCameraInfo {
    private String serverTime;
    private List<ShareCameraItem> list;

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setList(List<ShareCameraItem> list) {
        this.list = list;
    }
}
