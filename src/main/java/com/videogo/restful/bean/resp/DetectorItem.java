/*
 * Detector entry filled from the server JSON and converted by convToPeripheralInfo into the app's
 * PeripheralInfo. The status ints are copied as they are, while the three guard-mode ints become
 * booleans. detectorType and detectorName move into PeripheralInfo's type and name.
 */
package com.videogo.restful.bean.resp;

import com.videogo.device.PeripheralInfo;

import unnamed.OptionalReportField;

/**
 * A detector linked to a device ("detectors" of /api/device/detectors).
 */
public class DetectorItem {
    @OptionalReportField(name = "deviceSerial")
    private String deviceSerial;
    @OptionalReportField(name = "detectorSerial")
    private String detectorSerial;
    /** the kind, a DetectorType key such as "PIR" */
    @OptionalReportField(name = "detectorType")
    private String detectorType;
    @OptionalReportField(name = "detectorName")
    private String detectorName;
    /** the name the user gave it, empty if none */
    @OptionalReportField(name = "customName")
    private String customName;
    /** 1 offline */
    @OptionalReportField(name = "offlineStatus")
    private int offlineStatus;
    /** 1 alarming (door open, gas, water, ...) */
    @OptionalReportField(name = "alarmStatus")
    private int alarmStatus;
    /** 1 battery low */
    @OptionalReportField(name = "batteryStatus")
    private int batteryStatus;
    /** 1 if it guards in safe mode 0, 8, 16 */
    @OptionalReportField(name = "guardInMode0")
    private int guardInMode0;
    @OptionalReportField(name = "guardInMode8")
    private int guardInMode8;
    @OptionalReportField(name = "guardInMode16")
    private int guardInMode16;

    public PeripheralInfo convToPeripheralInfo() {
        PeripheralInfo info = new PeripheralInfo();
        info.deviceSerial = deviceSerial;
        info.detectorSerial = detectorSerial;
        info.type = detectorType;
        info.name = detectorName;
        // customName is copied apart from name, so both names reach PeripheralInfo, and an empty
        // customName is passed on as empty.
        info.customName = customName;
        // The offline, alarm and battery states stay ints, so a value such as 2 is carried
        // unchanged instead of being folded into a boolean.
        info.offlineStatus = offlineStatus;
        info.alarmStatus = alarmStatus;
        info.batteryStatus = batteryStatus;
        // Only exactly 1 sets a guard mode, and any other value gives false. For example,
        // guardInMode8 = 2 yields false.
        info.guardInMode0 = guardInMode0 == 1;
        info.guardInMode8 = guardInMode8 == 1;
        info.guardInMode16 = guardInMode16 == 1;
        return info;
    }
}
