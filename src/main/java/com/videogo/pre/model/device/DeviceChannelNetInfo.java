/*
 * Read-only entry of DeviceChanelNetInfoResp's list; both values stay 0 when the JSON omits them.
 */
package com.videogo.pre.model.device;

/** Network state of one channel of a device: its Wi-Fi signal strength. */
public class DeviceChannelNetInfo {
    private int channel;
    private int wifiSign;

    public int getChannel() {
        return channel;
    }

    public int getWifiSign() {
        return wifiSign;
    }
}
