/*
 * Mutable holder of three ints in public fields, filled either field by field after the empty
 * constructor or all at once.
 */
package com.elvoro.iVMS.ui.control.playback.quality.bean;

/** A channel's chosen stream: resolution, frame rate and bitrate, each as the device's index. */
public class ConvertStreamPara {
    public int resolution;
    public int frameRate;
    public int bitrate;

    /**
     * Leaves all three fields at 0.
     */
    public ConvertStreamPara() {
    }

    public ConvertStreamPara(int resolution, int frameRate, int bitrate) {
        this.resolution = resolution;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }
}
