/*
 * An immutable record of one device found by the LAN search. SmartAddCameraActivity copies its
 * byte flags into SadpDeviceSearcher's static fields and uses them to decide whether the device
 * must be activated before it is added.
 */
package com.hikvision.hikconnect.devicelist.netconnect;

/**
 * A device that the LAN search (SADP) found while a device is being added: its serial, whether it
 * is activated (0) or not (1), whether it has the cloud platform (1), whether that is enabled (1)
 * and whether its verify code was set (1).
 */
public class SadpDeviceInfo {

    /**
     * The fields are public and final with no getters; the flags are the raw byte values the
     * search reported.
     */
    public final String serial;
    public final byte activated;
    public final byte hcPlatform;
    public final byte hcPlatformEnabled;
    public final byte verificationCodeModified;

    public SadpDeviceInfo(String serial, byte activated, byte hcPlatform, byte hcPlatformEnabled,
            byte verificationCodeModified) {
        this.serial = serial;
        this.activated = activated;
        this.hcPlatform = hcPlatform;
        this.hcPlatformEnabled = hcPlatformEnabled;
        this.verificationCodeModified = verificationCodeModified;
    }
}
