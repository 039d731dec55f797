/*
 * Mutable bean on BaseInfo with one field, the index code.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of /checkcodeServlet: the image verification code for the given index code.
 */
public class GetImageCode extends BaseInfo {
    /**
     * Index code that selects which image code is asked for; null until set.
     */
    private String indexCode;

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }
}
