/*
 * Read-only bean on BaseInfo for editing a share, which it finds by uuid.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of ModifyCameraShareReq: a share's new time span and password.
 */
public class ModifyCameraShareInfo extends BaseInfo {
    private String uuid;
    /**
     * Begin and end of the share are strings; nothing here checks that begin comes before end.
     */
    private String beginTime;
    private String endTime;
    private String password;

    public String getUuid() {
        return uuid;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPassword() {
        return password;
    }
}
