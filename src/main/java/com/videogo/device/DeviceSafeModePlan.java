/*
 * A plain bean for one safe-mode schedule, each field tagged OptionalReportField with a key equal
 * to its name; safeMode and enable are ints, while week and both times stay strings as reported.
 */
package com.videogo.device;

import unnamed.OptionalReportField;

/** One schedule of a device's safe mode (defence plan): which mode runs on which days between which times. */
public class DeviceSafeModePlan {
    @OptionalReportField(name = "safeMode")
    public int safeMode;
    @OptionalReportField(name = "week")
    public String week;
    @OptionalReportField(name = "startTime")
    public String startTime;
    @OptionalReportField(name = "endTime")
    public String endTime;
    @OptionalReportField(name = "enable")
    public int enable;
}
