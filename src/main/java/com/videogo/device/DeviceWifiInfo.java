/*
 * A plain network-info bean; the class and each field carry OptionalReportField, with keys equal
 * to the field names.
 */
package com.videogo.device;

import unnamed.OptionalReportField;

/**
 * The network a device is on: "wireless" or "wire", the Wi-Fi name and its signal (0-100).
 */
@OptionalReportField
public class DeviceWifiInfo {
    @OptionalReportField(name = "netType")
    public String netType;
    @OptionalReportField(name = "ssid")
    public String ssid;
    @OptionalReportField(name = "signal")
    public int signal;
}
