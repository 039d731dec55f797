/*
 * Lists the playback rates with a step index, the rate handed to the player and the percentage
 * shown.
 */
package com.hikvision.hikconnect.remoteplayback.manager;

/**
 * The playback speeds, slowest first: index is the step (a LAN player changes one step a call),
 * speed the rate the player takes, value the rate in percent that the screen shows.
 */
public enum PLAYBACK_SPEED {
    QUARTER(0, 0.25f),
    HALF(1, 0.5f),
    ONE(2, 1.0f),
    DOUBLE(3, 2.0f),
    FOURFOLD(4, 4.0f),
    EIGHTFOLD(5, 8.0f),
    SIXTEENFOLD(6, 16.0f);

    public final int index;
    public final float speed;
    public final int value;

    PLAYBACK_SPEED(int index, float speed) {
        this.index = index;
        this.speed = speed;
        // Truncates speed × 100, so QUARTER gives 25 and SIXTEENFOLD 1600.
        this.value = (int) (speed * 100);
    }

    /** "1/4X", "1X", "16X". */
    public String label() {
        // Below 1 the reciprocal is shown: HALF gives 1/0.5 = 2, so "1/2X"; DOUBLE gives "2X".
        return speed < 1 ? "1/" + (int) (1 / speed) + "X" : (int) speed + "X";
    }
}
