/*
 * Read-only record of a tourist terminal: user id, sign name and registration time. The time is
 * text, so readers parse regDate before using it as a number.
 */
package com.videogo.pre.model.weakUser;

/**
 * A tourist terminal that was given a device: who it is and when it registered.
 */
public class WeakCameraUser {
    private String userId;
    private String signName;
    /** milliseconds since the epoch, as text */
    private String regDate;

    public String getUserId() {
        return userId;
    }

    public String getSignName() {
        return signName;
    }

    public String getRegDate() {
        return regDate;
    }
}
