/*
 * RemotePlayBackHelper.search fills this with the session's device serial, the camera's channel
 * and DateTimeUtil.c of the search start, then posts it with GetCloudPartInfoReq.
 */
package com.videogo.restful.bean.req;

/** Request of the cloud files of one day of a channel: the device, the channel and the day (yyyy-MM-dd). */
public class CloudPartInfo extends BaseDevInfo {
    private int channelNo;
    private String searchDate;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }
}
