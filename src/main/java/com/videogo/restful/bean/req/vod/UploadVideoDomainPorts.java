/*
 * Request bean with one int, serverType, which getServerType returns without validation.
 */
package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of GetUploadDomainPortReq: the kind of upload server asked for.
 */
public class UploadVideoDomainPorts extends BaseInfo {
    private int serverType;

    public int getServerType() {
        return serverType;
    }
}
