/*
 * Lists the kinds of device the user can choose to add, each with a flag for Wi-Fi support; all
 * three shown are true.
 */
package com.videogo.devicemgt;

/** Kind of device the user chose to add; it picks the Wi-Fi setup steps shown. */
public enum AddDeviceType {
    WIRELESS_IPC(true),
    WIRELESS_DOORBELL(true),
    W2S(true);

    private final boolean isSupportWifi;

    AddDeviceType(boolean isSupportWifi) {
        this.isSupportWifi = isSupportWifi;
    }

    public boolean getIsSupportWifi() {
        return isSupportWifi;
    }
}
