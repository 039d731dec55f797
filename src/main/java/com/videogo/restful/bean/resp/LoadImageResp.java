/*
 * Holds one picture URL string, null until setPicUrl runs.
 */
package com.videogo.restful.bean.resp;

public class LoadImageResp {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
