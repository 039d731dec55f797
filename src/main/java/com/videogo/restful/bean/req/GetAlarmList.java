/*
 * Mutable bean on BaseInfo for paging through alarms by time rather than by page number.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * One page of the alarm list: the page before lastTime, pageSize long.
 */
public class GetAlarmList extends BaseInfo {
    /**
     * Query type as an int code; 0 when never set.
     */
    private int queryType;
    /**
     * Paging cursor kept as a time string, so the next page is chosen by time rather than by
     * offset.
     */
    private String lastTime;
    /**
     * Number of alarms wanted in one page.
     */
    private int pageSize;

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
}
