/*
 * Represents one bitrate option as an index into a fixed table, with the table value and a display
 * label.
 */
package com.elvoro.iVMS.ui.control.playback.quality.bean;

public class ConvertBitrate {
    public int index;
    private int bitrateValue;
    public String label;

    static final int[] BITRATE_TABLE = { // 比特率
    0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896, 1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384,};

    public ConvertBitrate() {

    }

    /**
     * Parses the string as the table index: for "3", index is 3, the value is BITRATE_TABLE[3] =
     * 48 and the label is "48K". A non-numeric string throws NumberFormatException, and an index
     * outside 0–27 throws ArrayIndexOutOfBoundsException.
     */
    public ConvertBitrate(String str) {
        this.index = Integer.valueOf(str);
        this.bitrateValue = BITRATE_TABLE[Integer.valueOf(str)];
        this.label = BITRATE_TABLE[Integer.valueOf(str)] + "K";
    }

    public ConvertBitrate(int index, int value, String label) {
        this.index = index;
        this.bitrateValue = value;
        this.label = label;
    }
}
