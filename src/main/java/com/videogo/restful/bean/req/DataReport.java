/*
 * Holds an int type and a detail string over BaseInfo's common parameters, stored and returned
 * unchanged.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of /api/other/data/report: a report of the given type with its detail (a JSON string).
 */
public class DataReport extends BaseInfo {
    private int infoType;
    /**
     * infoDetail is kept as plain text; nothing here checks that it parses as JSON.
     */
    private String infoDetail;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }
}
