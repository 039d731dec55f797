/*
 * Same fields as GetLiveVideoListParams: paging, ordering, a timestamp and an Object-typed
 * isTimeOrHot that accepts any value, added to BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetVodListParams extends BaseInfo {
    /**
     * 开始页
     */
    public int pageStart;
    /**
     * 一页几条
     */
    public int pageSize;

    /**
     * 是否按时间或按热度1是时间0是热度
     */
    public Object isTimeOrHot;

    /**
     * 时间戳
     */
    public long createtime;
    /**
     * 是否按热度，0-升序，1-降序
     */
    public int orderBy;
    /**
     * 是否按热度，0-最新，1-最热
     */
    public int hot;
}
