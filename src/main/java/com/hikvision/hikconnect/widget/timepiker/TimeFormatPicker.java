/*
 * Maps a device's date-format index to its display pattern text.
 */
package com.hikvision.hikconnect.widget.timepiker;

/** The date formats a device can show, by index. */
public class TimeFormatPicker {
    public static final String[] FORMATS = {"MM-DD-YYYY", "DD-MM-YYYY", "YYYY-MM-DD"};

    public static String getTimeFormatText(int index) {
        // Any index outside 0..2 falls back to the first pattern; -1 and 3 both give "MM-DD-YYYY".
        return index >= 0 && index < FORMATS.length ? FORMATS[index] : FORMATS[0];
    }
}
