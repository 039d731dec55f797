/*
 * Optional extra status of a device. Both fields start at -1, so a value the report leaves out
 * stays marked as absent.
 */
package com.videogo.device;

import unnamed.OptionalReportField;

/**
 * Extra status a device reports beside its main status; -1 marks a value the device lacks.
 */
@OptionalReportField
public class DeviceExtStatus {
    @OptionalReportField(name = "alarmDuration")
    public int alarmDuration = -1;
    @OptionalReportField(name = "funcKeyEnable")
    public int funcKeyEnable = -1;
}
