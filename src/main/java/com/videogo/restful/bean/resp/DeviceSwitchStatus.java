/*
 * Read-only switch entry with two int codes filled from JSON.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/**
 * One switch of a device or channel ("statusList" of /api/device/querySwitchStatus): its type
 * (6 the device mode, 22 sound collection, ...) and whether it is on (1), under the names the
 * switch request sets them with.
 */
public class DeviceSwitchStatus {
    @OptionalReportField(name = "type")
    private int type;
    /**
     * The JSON key enable fills the field status, so getStatus returns that enable value, for
     * example 1 when the switch is on.
     */
    @OptionalReportField(name = "enable")
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
