/*
 * Adds a public video id field to the inherited BaseInfo parameters.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetVodInfo extends BaseInfo {
    /**
     * 视频唯一id
     */
    public String videoId;


}
