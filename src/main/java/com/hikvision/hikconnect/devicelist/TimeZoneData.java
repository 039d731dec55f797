/*
 * An immutable value for one selectable time zone: its numeric code, offset text, display name and
 * summer-time flag. Because it is Serializable, it can be put into an Intent or Bundle.
 */
package com.hikvision.hikconnect.devicelist;

import java.io.Serializable;

/** One time zone a device can be set to: its code, its offset text, its name, and whether it has summer time. */
public class TimeZoneData implements Serializable {
    private final int tzCode;
    private final String tzValue;
    private final String disPlayName;
    private final boolean enableSum;

    /**
     * Nothing is checked; any code and any text, including null, is stored as given.
     */
    public TimeZoneData(int tzCode, String tzValue, String disPlayName, boolean enableSum) {
        this.tzCode = tzCode;
        this.tzValue = tzValue;
        this.disPlayName = disPlayName;
        this.enableSum = enableSum;
    }

    public int getTzCode() {
        return tzCode;
    }

    public String getTzValue() {
        return tzValue;
    }

    public String getDisPlayName() {
        return disPlayName;
    }

    public boolean isEnableSum() {
        return enableSum;
    }
}
