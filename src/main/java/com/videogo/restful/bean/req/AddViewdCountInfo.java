/*
 * Holds only the id of the watched video; this class never assigns it, so it reads null until
 * filled.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of AddViewdCountReq: the video watched once more.
 */
public class AddViewdCountInfo extends BaseInfo {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
