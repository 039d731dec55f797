/*
 * Carries one leave message as plain settable fields: ids, sender, device, two URLs, two times and
 * several integer codes. Nothing is parsed, checked or derived, and LeavesMsgBySerialInfo gathers
 * these into a list.
 */
package com.videogo.restful.bean.resp;

/**
 * One leave message as the server's leave lists return it.
 */
public class LeaveItem {
    /**
     * contentType, msgDirection, senderType and status are integer codes kept without range
     * checks; a fresh item reads 0 for each.
     */
    private int contentType;
    /**
     * createTime and updateTime stay unparsed strings, so any ordering by them is textual unless a
     * caller parses them first.
     */
    private String createTime;
    private String deviceName;
    private String deviceSerial;
    /**
     * duration carries no unit here, and a stored 0 cannot be told apart from never set.
     */
    private int duration;
    /**
     * intRev and strRev are stored as given; nothing in this class reads them.
     */
    private int intRev;
    /**
     * isDeviceDel is an int rather than a boolean, so any value, not just 0 or 1, passes through
     * unchanged.
     */
    private int isDeviceDel;
    private String messageId;
    private int msgDirection;
    /**
     * msgPicUrl and cloudServerUrl are set independently; either may be null while the other is
     * filled.
     */
    private String msgPicUrl;
    private String cloudServerUrl;
    /**
     * senderName is set apart from senderType, and deviceName apart from deviceSerial; this class
     * keeps no link between either pair.
     */
    private String senderName;
    private int senderType;
    private int status;
    private String strRev;
    private String updateTime;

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
}
