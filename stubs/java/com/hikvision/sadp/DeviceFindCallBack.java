package com.hikvision.sadp;

/** Stand-in for the LAN discovery (SADP) callback, as the callers implement it. */
public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}
