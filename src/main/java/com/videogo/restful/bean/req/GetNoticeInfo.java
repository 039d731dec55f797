/*
 * Mutable bean on BaseInfo carrying one string, the client ratio, through a plain getter and
 * setter.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetNoticeInfo extends BaseInfo {
    private String clientRatio;

    public String getClientRatio() {
        return clientRatio;
    }

    public void setClientRatio(String clientRatio) {
        this.clientRatio = clientRatio;
    }
}
