/*
 * Mutable bean on BaseInfo carrying an avatar's file name and its contents.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class UpdateAvatar extends BaseInfo {
    private String fileName;
    /**
     * File contents are held as a String, not as bytes.
     */
    private String data;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
