/*
 * Adds a camera serial and an operation code to BaseDetectorInfo; the operation code picks binding
 * or unbinding.
 */
package com.videogo.restful.bean.req;

/**
 * Request of DetectorBindDeviceReq: binds a detector to a camera (ipcSerial) or unbinds it.
 */
public class DetectorBindDevice extends BaseDetectorInfo {
    private String ipcSerial;
    /**
     * Int code that reads 0 when never assigned; its values are not defined in this class.
     */
    private int operation;

    public String getIpcSerial() {
        return ipcSerial;
    }

    public int getOperation() {
        return operation;
    }
}
