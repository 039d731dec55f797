/*
 * Read-only bean on BaseDevInfo giving a channel, a file type, a time window and one page of
 * results.
 */
package com.videogo.restful.bean.req;

/** Request of a page of a channel's cloud files between two times. */
public class GetCloudFiles extends BaseDevInfo {
    private int channelNo;
    private int fileType;
    /**
     * Start and end of the window are strings; no format or order is enforced here.
     */
    private String startTime;
    private String endTime;
    /**
     * Start of the page; together with pageSize it picks one slice of the files between startTime
     * and endTime.
     */
    private int pageStart;
    private int pageSize;

    public int getChannelNo() {
        return channelNo;
    }

    public int getFileType() {
        return fileType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPageStart() {
        return pageStart;
    }

    public int getPageSize() {
        return pageSize;
    }
}
