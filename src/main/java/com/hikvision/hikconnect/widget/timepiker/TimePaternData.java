/*
 * Immutable pair of a date-format index and its text: both fields are final and set only by the
 * constructor, and Serializable lets it be written with Java serialization.
 */
package com.hikvision.hikconnect.widget.timepiker;

import java.io.Serializable;

/** A date format a device can show, by its index (as the device stores it) and its text. */
public class TimePaternData implements Serializable {
    private final int patternInt;
    private final String patternText;

    public TimePaternData(int patternInt, String patternText) {
        this.patternInt = patternInt;
        this.patternText = patternText;
    }

    public int getPatternInt() {
        return patternInt;
    }

    public String getPatternText() {
        return patternText;
    }
}
