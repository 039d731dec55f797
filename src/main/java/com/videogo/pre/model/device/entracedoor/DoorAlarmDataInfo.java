/*
 * Read-only log entry of an entrance guard. The time stays a string, so readers parse it
 * themselves, and the two type codes are plain ints.
 */
package com.videogo.pre.model.device.entracedoor;

/**
 * One entry of an entrance guard's log: its time ("yyyy-MM-dd'T'HH:mm:ss") and its major and minor
 * type codes (see EntraceShowItemAlarmType).
 */
public class DoorAlarmDataInfo {
    private String logTime;
    private int logMajor;
    private int logMinor;

    public String getLogTime() {
        return logTime;
    }

    public int getLogMajor() {
        return logMajor;
    }

    public int getLogMinor() {
        return logMinor;
    }
}
