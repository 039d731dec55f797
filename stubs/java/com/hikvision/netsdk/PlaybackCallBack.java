package com.hikvision.netsdk;

/** Stand-in for the device SDK's playback data callback: a stream header (type 1), then the recorded stream (type 2). */
public interface PlaybackCallBack {
    void fPlayDataCallBack(int handle, int dataType, byte[] buffer, int size);
}
