package com.mobile.streamconfig;

/** Stand-in for the stream configuration library's bit rate choice: its index, kbps and name ("2048K"). */
public class Bitrate {

    private final int index;
    private final int value;
    private final String name;

    public Bitrate(int index, int value, String name) {
        this.index = index;
        this.value = value;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
