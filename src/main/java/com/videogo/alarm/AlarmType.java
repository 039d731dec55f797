/*
 * Maps each server alarm type code to the string and drawable the message list shows; fromCode
 * scans the constants for a matching code and falls back to UNKNOWN.
 */
package com.videogo.alarm;

import com.hikvision.hikconnect.R;

/**
 * Alarm types by the server's alarm type code, with the text and icon the message list shows.
 */
public enum AlarmType {
    /**
     * Code -1 belongs to the fallback constant, so asking for -1 and asking for any unlisted code
     * give the same result.
     */
    UNKNOWN(-1, R.string.alarm_type_unknown, R.drawable.alarm_type_default),
    MOTION_DETECTION(10000, R.string.alarm_type_motion, R.drawable.alarm_type_default),
    DETECTOR_IPC_LINK(10001, R.string.alarm_type_detector_link, R.drawable.alarm_type_default),
    DOORBELL_ALARM(10002, R.string.alarm_type_doorbell, R.drawable.alarm_type_default);

    private final int code;
    private final int textResId;
    private final int drawableResId;

    AlarmType(int code, int textResId, int drawableResId) {
        this.code = code;
        this.textResId = textResId;
        this.drawableResId = drawableResId;
    }

    public int getCode() {
        return code;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    /**
     * Linear scan over values(): for example 10001 gives DETECTOR_IPC_LINK, while 12345 gives
     * UNKNOWN.
     */
    public static AlarmType fromCode(int code) {
        for (AlarmType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
