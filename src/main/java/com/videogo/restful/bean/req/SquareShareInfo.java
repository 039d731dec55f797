/*
 * Read-only bean on BaseInfo for a camera shared to the square: ids of the share and the camera,
 * the text shown with it, flags, a position, a schedule and a cover image. It has only getters, so
 * its values are always assigned from outside this class.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of SquareShareReq and UpdateSquareShareReq: a camera shared to the square.
 */
public class SquareShareInfo extends BaseInfo {
    /**
     * Id of the square share; 0 until set.
     */
    private int squareId;
    private String cameraId;
    private String deviceSerial;
    private int channelNo;
    private String validateCode;
    private String title;
    private String description;
    private String tag;
    /**
     * channel is an int separate from channelNo, and both are kept.
     */
    private int channel;
    /**
     * Sound and timer switches are int flags.
     */
    private int isOpenSound;
    private int timerEnabled;
    /**
     * Longitude and latitude are doubles and read 0.0 when not set.
     */
    private double longitude;
    private double latitude;
    private String address;
    /**
     * The start time string and shareLength together give the shared span.
     */
    private String startTime;
    private int shareLength;
    private String coverUrl;
    /**
     * Boolean flag beside startTime; false when not set.
     */
    private boolean nowFlag;

    public int getSquareId() {
        return squareId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public int getChannel() {
        return channel;
    }

    public int getIsOpenSound() {
        return isOpenSound;
    }

    public int getTimerEnabled() {
        return timerEnabled;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getShareLength() {
        return shareLength;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isNowFlag() {
        return nowFlag;
    }
}
