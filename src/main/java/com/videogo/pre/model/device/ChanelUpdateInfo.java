/*
 * Read-only entry of DeviceChanelUpdateInfoResp.status with no setters; Serializable lets it pass
 * through Java serialization.
 */
package com.videogo.pre.model.device;

import java.io.Serializable;

/**
 * Firmware update state of one channel of a device, as the cloud reports it: code 0 or 128 means
 * nothing to update.
 */
public class ChanelUpdateInfo implements Serializable {
    private int channelNo;
    private int code;
    private String version;

    public int getChannelNo() {
        return channelNo;
    }

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }
}
