/*
 * Mutable bean on BaseInfo carrying the collected usage data as one string.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The collected usage data sent by StatReportReq as its "data" parameter.
 */
public class StatReport extends BaseInfo {

    /**
     * All the data sits in one String; null until set.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
