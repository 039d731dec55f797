package com.hikvision.netsdk;

/** Stand-in for the device SDK's exception callback, as the callers implement it. */
public interface ExceptionCallBack {
    void fExceptionCallBack(int type, int userId, int handle);
}
