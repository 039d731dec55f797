/*
 * Extends CloudPartInfo with one int file type, read and written through a getter and setter.
 */
package com.videogo.restful.bean.req;

/** Request of the days of a month that have cloud files of a channel. */
public class SearchCloudHasDateTime extends CloudPartInfo {
    private int fileType;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
