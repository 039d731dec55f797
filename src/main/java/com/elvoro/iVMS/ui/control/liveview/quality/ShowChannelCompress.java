/*
 * Holds an immutable live-view quality for one channel: a stream type plus three index values, set
 * once in the constructor and only read back through the getters.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

/**
 * A custom quality chosen for a channel: the stream type it applies to and the indexes of its
 * resolution, frame rate and bit rate.
 */
public class ShowChannelCompress {
    private final int streamType;
    private final int resolutionIndex;
    private final int frameRateIndex;
    private final int bitrateIndex;

    /**
     * No range check happens here, so any int, negatives included, is kept exactly as given.
     */
    public ShowChannelCompress(int streamType, int resolutionIndex, int frameRateIndex, int bitrateIndex) {
        this.streamType = streamType;
        this.resolutionIndex = resolutionIndex;
        this.frameRateIndex = frameRateIndex;
        this.bitrateIndex = bitrateIndex;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public int getFrameRateIndex() {
        return frameRateIndex;
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }
}
