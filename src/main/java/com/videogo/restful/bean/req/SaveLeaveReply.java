/*
 * Mutable bean on BaseInfo describing a reply to a leave message: the message and device it
 * belongs to, its duration, its content and sender types, and the sender's name. Every field has a
 * plain setter with no checks.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * A recorded reply to a leave message, saved after its upload.
 */
public class SaveLeaveReply extends BaseInfo {
    /**
     * Id of the leave message this reply answers.
     */
    private String messageId;
    private String deviceSerial;
    /**
     * Length of the reply as an int; its unit is not stated here.
     */
    private int duration;
    /**
     * Content type and sender type are int codes, each 0 when not set.
     */
    private int contentType;
    private int senderType;
    private String senderName;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
