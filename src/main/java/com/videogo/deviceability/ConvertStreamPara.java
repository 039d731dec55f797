/*
 * Groups three device-side indexes for a stream choice; the no-argument constructor leaves all
 * three at 0, and the other sets them in resolution, frame rate, bitrate order.
 */
package com.videogo.deviceability;

/** A camera's chosen stream: resolution, frame rate and bitrate, each as the device's index. */
public class ConvertStreamPara {
    public int resolutionIndex;
    public int frameRateIndex;
    public int bitrateIndex;

    public ConvertStreamPara() {
    }

    public ConvertStreamPara(int resolutionIndex, int frameRateIndex, int bitrateIndex) {
        this.resolutionIndex = resolutionIndex;
        this.frameRateIndex = frameRateIndex;
        this.bitrateIndex = bitrateIndex;
    }
}
