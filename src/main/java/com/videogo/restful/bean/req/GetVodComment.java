/*
 * Adds paging fields, a timestamp and a video id, all public, to BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetVodComment extends BaseInfo {
    /**
     * 一页几条
     */
    public int pageSize;
    /**
     * 开始页
     */
    public int pageStart;
    /**
     * 时间戳
     */
    public long createtime;
    public String videoId;

}
