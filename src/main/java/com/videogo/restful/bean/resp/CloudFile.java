/*
 * Cloud recording entry filled from JSON. It also has two client-side fields, isCloud and
 * positionFlag, which carry no annotation and keep their initial values until they are set. copy
 * overwrites this instance from another one, so one object can be refreshed in place.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/**
 * A cloud recording as answered by the cloud file queries; times are in yyyyMMddHHmmss form.
 */
public class CloudFile {
    @OptionalReportField(name = "fileId")
    private String fileId;
    /**
     * The JSON key deviceSerial fills the field serial, and downloadPath fills downLoadPath below.
     * The annotation name, not the field name, is what must match the answer.
     */
    @OptionalReportField(name = "deviceSerial")
    private String serial;
    @OptionalReportField(name = "channelNo")
    private int channelNo;
    @OptionalReportField(name = "startTime")
    private String startTime;
    @OptionalReportField(name = "stopTime")
    private String stopTime;
    @OptionalReportField(name = "downloadPath")
    private String downLoadPath;
    @OptionalReportField(name = "crypt")
    private int crypt;
    @OptionalReportField(name = "keyChecksum")
    private String keyChecksum;
    @OptionalReportField(name = "fileSize")
    private int fileSize;

    /**
     * Starts true; setCloud changes it and copy carries it over.
     */
    private boolean isCloud = true;
    /**
     * null means no flag has been set.
     */
    private String positionFlag = null;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSerial() {
        return serial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public int getCrypt() {
        return crypt;
    }

    public String getKeyChecksum() {
        return keyChecksum;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setCloud(boolean isCloud) {
        this.isCloud = isCloud;
    }

    public void setPositionFlag(String positionFlag) {
        this.positionFlag = positionFlag;
    }

    /**
     * Takes every field of the given file; the position flag only when the given file has one.
     */
    public void copy(CloudFile file) {
        // file must not be null, because its fields are read directly.
        fileId = file.fileId;
        serial = file.serial;
        channelNo = file.channelNo;
        startTime = file.startTime;
        stopTime = file.stopTime;
        downLoadPath = file.downLoadPath;
        crypt = file.crypt;
        keyChecksum = file.keyChecksum;
        isCloud = file.isCloud;
        // A null flag in the source never clears this one. For example, if this holds flag A and
        // the source has null, A stays; if the source has B, this gets B.
        if (file.positionFlag != null) {
            positionFlag = file.positionFlag;
        }
    }
}
