/*
 * Read-only bean on BaseInfo holding a device serial, the XML to pass through and a command
 * number.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of passing a protocol command (XML) through to a device.
 */
public class DeviceProtocolTransmit extends BaseInfo {
    private String deviceSerial;
    /**
     * Raw XML text kept as given; nothing in this class checks or escapes it.
     */
    private String transferXml;
    private int cmd;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getTransferXml() {
        return transferXml;
    }

    public int getCmd() {
        return cmd;
    }
}
