/*
 * Carries one share uuid on top of BaseInfo; it has a getter but no setter, and reads null while
 * unassigned.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of DeleteCameraShareReq: the share to delete.
 */
public class DeleteCameraShareInfo extends BaseInfo {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
