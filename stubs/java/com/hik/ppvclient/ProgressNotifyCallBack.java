package com.hik.ppvclient;

/** Stand-in for the P2P client's progress callback, as the callers implement it. */
public interface ProgressNotifyCallBack {
    void onProgressNotifyCallBack(int handle, int progress, byte[] data);
}
