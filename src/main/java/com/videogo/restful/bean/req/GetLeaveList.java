/*
 * Holds the query type, last time, page size and sender type of a list query as private fields
 * with plain accessors on top of BaseInfo. None is annotated with ReqField, so
 * ReflectionUtils.toNameValueList emits only the inherited fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetLeaveList extends BaseInfo {
    private int queryType;
    private String lastTime;
    private int pageSize;

    private int senderType;

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }
}
