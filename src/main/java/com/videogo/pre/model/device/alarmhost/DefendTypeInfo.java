package com.videogo.pre.model.device.alarmhost;

/**
 * One zone type or detector type of an alarm host, as listed for selection.
 */
public class DefendTypeInfo {
    private String name;
    private String detail;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isSelect() {
        return select;
    }
}
