/*
 * Callback set for Bonjour discovery: found and lost devices arrive as DeviceInfo, and failures
 * arrive as text plus a code.
 */
package com.hikvision.wifi.configuration;

/** Told of the devices that Bonjour finds or loses during Wi-Fi configuration. */
public interface DeviceDiscoveryListener {

    void onDeviceFound(DeviceInfo deviceInfo);

    void onDeviceLost(DeviceInfo deviceInfo);

    void onError(String errorInfo, int errorCode);
}
