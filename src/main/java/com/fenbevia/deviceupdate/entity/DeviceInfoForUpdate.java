/*
 * Carries one device's identity into an update check: the constructor fixes port, channel, address
 * and model, while type, firmware code and short serial have no setter here and stay null until
 * filled from outside.
 */
package com.fenbevia.deviceupdate.entity;

/**
 * A device as DeviceUpdate.checkDeviceUpdateState reads it (port, channel, address, model); the
 * native check reads modelName and writes deviceType and firmwareCode back, by field name.
 */
public class DeviceInfoForUpdate {

    private int port;
    private int channelNo;
    private String ipAddress;
    private String modelName;
    /**
     * These are written back by field name, so renaming them breaks that fill.
     */
    private String deviceType;
    private String firmwareCode;
    private String deviceShortSerialNo;

    public DeviceInfoForUpdate(int port, int channelNo, String ipAddress, String modelName) {
        this.port = port;
        this.channelNo = channelNo;
        this.ipAddress = ipAddress;
        this.modelName = modelName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public String getDeviceShortSerialNo() {
        return deviceShortSerialNo;
    }
}
