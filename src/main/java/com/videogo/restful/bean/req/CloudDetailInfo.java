/*
 * Adds the file-id string to the inherited device serial. The setter stores it unchanged, joined
 * however the caller joined it.
 */
package com.videogo.restful.bean.req;

/**
 * Request of /api/cloud/files/searchByIds: the cloud files of a device, by their ids joined in one string.
 */
public class CloudDetailInfo extends BaseDevInfo {
    private String fileIds;

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }
}
