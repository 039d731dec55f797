package com.hikvision.audio;

/**
 * Stand-in for the talk audio engine: opened once for its mode (capture and play), then closed.
 * open and close return 0, or ERROR_STATE when called out of order.
 */
public class AudioEngine {

    public static final int ERROR_STATE = 0x80000001;

    private final int mode;
    private boolean open;

    public AudioEngine(int mode) {
        this.mode = mode;
    }

    public synchronized int open() {
        if (open || mode <= 0) {
            return ERROR_STATE;
        }
        open = true;
        return 0;
    }

    public synchronized int close() {
        if (!open) {
            return ERROR_STATE;
        }
        open = false;
        return 0;
    }
}
