package com.videogo.devicemgt;

/** Kind of device the user chose to add; it picks the Wi-Fi setup steps shown. */
public enum AddDeviceType {
    WIRELESS_IPC,
    WIRELESS_DOORBELL,
    W2S
}
