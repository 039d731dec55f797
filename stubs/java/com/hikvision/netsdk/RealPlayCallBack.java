package com.hikvision.netsdk;

/** Stand-in for the device SDK's preview data callback: a stream header (type 1), then stream data (type 2). */
public interface RealPlayCallBack {
    void fRealDataCallBack(int handle, int dataType, byte[] buffer, int size);
}
