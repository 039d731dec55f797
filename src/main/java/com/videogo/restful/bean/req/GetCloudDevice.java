/*
 * Read-only bean on BaseInfo naming one camera by its device serial and channel number.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/** Request of the cloud storage service of a camera. */
public class GetCloudDevice extends BaseInfo {
    private String serial;
    /**
     * Channel within the device; 0 until assigned.
     */
    private int channelNo;

    public String getSerial() {
        return serial;
    }

    public int getChannelNo() {
        return channelNo;
    }
}
