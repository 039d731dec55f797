package com.hikvision.netsdk;

/** Stand-in for the device SDK's talk audio callback: audio data the device sends back. */
public interface VoiceDataCallBack {
    void fVoiceDataCallBack(int handle, byte[] data, int size, int flag);
}
