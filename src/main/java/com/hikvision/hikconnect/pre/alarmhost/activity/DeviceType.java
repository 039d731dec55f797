/*
 * Maps the host's peripheral type numbers 1 to 6 to their name strings; every kind uses the same
 * online and offline icons.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.hikvision.hikconnect.R;

/**
 * Kinds of peripherals an alarm host takes, by the type number the host and the screens use.
 */
public enum DeviceType {
    Detector(1, R.string.alarm_device_detector),
    RemoteControl(2, R.string.alarm_device_remote_control),
    OutputModule(3, R.string.alarm_device_output_module),
    Repeaters(4, R.string.alarm_device_repeater),
    RadioAlarm(5, R.string.alarm_device_siren),
    Trigger(6, R.string.alarm_device_trigger);

    private final int type;
    private final int name;

    DeviceType(int type, int name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /** String resource of the kind's name. */
    public int getName() {
        return name;
    }

    public int getDrawableId() {
        return R.drawable.alarm_device_icon;
    }

    public int getDrawableOffLineId() {
        return R.drawable.alarm_device_icon_offline;
    }

    /** The kind with this type number, or null. */
    public static DeviceType getDeviceType(int type) {
        for (DeviceType deviceType : values()) {
            if (deviceType.type == type) {
                return deviceType;
            }
        }
        return null;
    }
}
