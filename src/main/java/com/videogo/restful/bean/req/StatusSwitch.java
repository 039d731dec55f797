/*
 * Mutable bean on BaseDevInfo with three ints: an enable value, a switch type and a channel.
 */
package com.videogo.restful.bean.req;

/** Request of /api/device/switchStatus: turns one switch (by type) of a device or one of its channels on or off. */
public class StatusSwitch extends BaseDevInfo {
    private int enable;
    private int type;
    /**
     * Channel the switch applies to; it reads 0 when not set, because ints default to 0.
     */
    private int channel;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

}
