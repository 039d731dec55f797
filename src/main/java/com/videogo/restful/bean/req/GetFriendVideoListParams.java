/*
 * Adds public paging fields, a page size and a start page, plus a timestamp to BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetFriendVideoListParams extends BaseInfo {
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
}
