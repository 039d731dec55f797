package com.mobile.streamconfig;

/** Stand-in for the stream configuration library's chosen parameters: resolution, frame rate and bit rate indexes per stream (0 main, 1 sub). */
public class StreamPara {

    private final int[] resolution = new int[2];
    private final int[] frameRate = new int[2];
    private final int[] bitrate = new int[2];

    public int GetResolution(int stream) {
        return resolution[stream];
    }

    public void SetResolution(int stream, int index) {
        resolution[stream] = index;
    }

    public int GetFrameRate(int stream) {
        return frameRate[stream];
    }

    public void SetFrameRate(int stream, int index) {
        frameRate[stream] = index;
    }

    public int GetBitrate(int stream) {
        return bitrate[stream];
    }

    public void SetBitrate(int stream, int index) {
        bitrate[stream] = index;
    }
}
