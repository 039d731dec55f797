package com.mobile.streamconfig;

/** Stand-in for the stream configuration library's frame rate choice: its index and frames a second. */
public class FrameRate {

    private final int index;
    private final int value;

    public FrameRate(int index, int value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }
}
