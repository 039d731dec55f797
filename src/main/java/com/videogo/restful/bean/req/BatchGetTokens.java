/*
 * Holds a count and a feature code over BaseInfo's common parameters. The setters store values as
 * given, so a zero or negative count is not rejected here.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class BatchGetTokens extends BaseInfo {
    private int count;
    private String featureCode;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }
}
