/*
 * Immutable holder of a playback quality for a channel: three indexes fixed at construction and
 * read through getters; unlike the live-view form it carries no stream type.
 */
package com.elvoro.iVMS.ui.control.playback.quality;

/** A playback quality chosen for a channel: the indexes of its resolution, frame rate and bitrate. */
public class PlaybackShowChannelCompress {
    private final int resolutionIndex;
    private final int frameRateIndex;
    private final int bitrateIndex;

    /**
     * Values are stored unchecked, so out-of-range indexes pass through unchanged.
     */
    public PlaybackShowChannelCompress(int resolutionIndex, int frameRateIndex, int bitrateIndex) {
        this.resolutionIndex = resolutionIndex;
        this.frameRateIndex = frameRateIndex;
        this.bitrateIndex = bitrateIndex;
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
