/*
 * Exposes two read-only values for a device looked up by serial, the full model string and the
 * status int. There are no setters, so a new instance reads null and 0.
 */
package com.videogo.device;

import unnamed.OptionalReportField;

/**
 * A device as the cloud knows it before it is added, found by its serial: its model and whether
 * it is online (status 1).
 */
public class SearchDeviceInfo {

    @OptionalReportField(name = "fullModel")
    private String fullModel;

    @OptionalReportField(name = "status")
    private int status;

    public String getFullModel() {
        return fullModel;
    }

    public int getStatus() {
        return status;
    }
}
