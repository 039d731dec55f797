package com.mobile.streamconfig;

/** Stand-in for the stream configuration library's resolution choice, with the frame rates and bit rates it allows. */
public class Resolution {

    private final int index;
    private final String name;
    private final FrameRate[] frameRates;
    private final Bitrate[] bitrates;

    public Resolution(int index, String name, FrameRate[] frameRates, Bitrate[] bitrates) {
        this.index = index;
        this.name = name;
        this.frameRates = frameRates;
        this.bitrates = bitrates;
    }

    public int getIndex() {
        return index;
    }

    public FrameRate[] getFrameRates() {
        return frameRates;
    }

    public Bitrate[] getBitrates() {
        return bitrates;
    }

    public String getName() {
        return name;
    }
}
