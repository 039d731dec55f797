/*
 * Holds one leave message as the server sends it, plus this phone's own transfer and playback
 * state for it, and carries it between screens as a Parcel. The sixteen annotated fields are the
 * server's record and are read and written through their getters and setters. The public fields
 * track the local state. writeToParcel and CREATOR must handle the same fields in the same order,
 * because a Parcel has no field names and each read simply takes the next value written. Of the
 * local fields, only channelNo and filePath travel in the parcel.
 */
package com.videogo.leavemessage;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OptionalReportField;

/**
 * One leave message (voice or video) of a device, with the state of its download or upload and its
 * playback on this phone. The server fields keep the JSON key names, which GetMsgUnreadResp maps by
 * reflection. A screen hands a list of them to another as parcels.
 */
public class LeaveMessageItem implements Parcelable {
    /**
     * The server fields start at 0 or null until set, and this class never interprets the int
     * codes of contentType, msgDirection, senderType or status.
     */
    @OptionalReportField(name = "contentType")
    private int contentType;
    @OptionalReportField(name = "createTime")
    private String createTime;
    @OptionalReportField(name = "deviceName")
    private String deviceName;
    @OptionalReportField(name = "deviceSerial")
    private String deviceSerial;
    @OptionalReportField(name = "duration")
    private int duration;
    @OptionalReportField(name = "intRev")
    private int intRev;
    @OptionalReportField(name = "isDeviceDel")
    private int isDeviceDel;
    @OptionalReportField(name = "messageId")
    private String messageId;
    @OptionalReportField(name = "msgDirection")
    private int msgDirection;
    @OptionalReportField(name = "msgPicUrl")
    private String msgPicUrl;
    @OptionalReportField(name = "cloudServerUrl")
    private String cloudServerUrl;
    @OptionalReportField(name = "senderName")
    private String senderName;
    @OptionalReportField(name = "senderType")
    private int senderType;
    @OptionalReportField(name = "status")
    private int status;
    @OptionalReportField(name = "strRev")
    private String strRev;
    @OptionalReportField(name = "updateTime")
    private String updateTime;

    /** Download/upload state: 1, 5, 9 under way; 2, 6, 10 failed; 3 done; 4 decoded; 7 ready. */
    public int transferState;
    /** 0 stopped, 1 loading, 2 playing, 3 paused. */
    public int playState;
    /**
     * Not written to the parcel, like transferState and playState, so an item rebuilt by CREATOR
     * has all three at 0, which playState reads as stopped.
     */
    public int playProgress;
    /** Channel of the device the message belongs to. */
    public int channelNo;
    /** Local file of the downloaded or recorded message. */
    public String filePath;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public int getIntRev() {
        return intRev;
    }

    public void setIntRev(int intRev) {
        this.intRev = intRev;
    }

    public int getIsDeviceDel() {
        return isDeviceDel;
    }

    public void setIsDeviceDel(int isDeviceDel) {
        this.isDeviceDel = isDeviceDel;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMsgDirection() {
        return msgDirection;
    }

    public void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

    public void setCloudServerUrl(String cloudServerUrl) {
        this.cloudServerUrl = cloudServerUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrRev() {
        return strRev;
    }

    public void setStrRev(String strRev) {
        this.strRev = strRev;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns 0 because the parcel holds only ints and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the contract with createFromParcel. Adding, removing or swapping a
        // line on one side without the other shifts every later read, so for example a string
        // would be read where an int was written. writeString keeps null, so unset strings come
        // back null.
        out.writeInt(contentType);
        out.writeString(createTime);
        out.writeString(deviceName);
        out.writeString(deviceSerial);
        out.writeInt(duration);
        out.writeInt(intRev);
        out.writeInt(isDeviceDel);
        out.writeString(messageId);
        out.writeInt(msgDirection);
        out.writeString(msgPicUrl);
        out.writeString(cloudServerUrl);
        out.writeString(senderName);
        out.writeInt(senderType);
        out.writeInt(status);
        out.writeString(strRev);
        out.writeString(updateTime);
        // channelNo and filePath go last, after the sixteen server fields, so the receiving screen
        // still knows which channel and which local file the message belongs to.
        out.writeInt(channelNo);
        out.writeString(filePath);
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public,
     * static and named exactly this.
     */
    public static final Creator<LeaveMessageItem> CREATOR = new Creator<LeaveMessageItem>() {
        @Override
        public LeaveMessageItem createFromParcel(Parcel in) {
            // Fields are set directly rather than through setters. Each read consumes the next
            // value in the order writeToParcel wrote them, and the local transfer and play state
            // is left at its defaults.
            LeaveMessageItem item = new LeaveMessageItem();
            item.contentType = in.readInt();
            item.createTime = in.readString();
            item.deviceName = in.readString();
            item.deviceSerial = in.readString();
            item.duration = in.readInt();
            item.intRev = in.readInt();
            item.isDeviceDel = in.readInt();
            item.messageId = in.readString();
            item.msgDirection = in.readInt();
            item.msgPicUrl = in.readString();
            item.cloudServerUrl = in.readString();
            item.senderName = in.readString();
            item.senderType = in.readInt();
            item.status = in.readInt();
            item.strRev = in.readString();
            item.updateTime = in.readString();
            item.channelNo = in.readInt();
            item.filePath = in.readString();
            return item;
        }

        @Override
        public LeaveMessageItem[] newArray(int size) {
            // Used when an array or list of items is unparceled; the slots stay null until they
            // are filled.
            return new LeaveMessageItem[size];
        }
    };
}
