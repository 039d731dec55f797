/*
 * Read-only bean on BaseInfo whose values are reached through getters only.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * A file sent to a device (R1): the device, the file's id, type, name, creation time and length,
 * and who sent it.
 */
public class UploadFilesToR1 extends BaseInfo {
    private String deviceSerial;
    private String fileId;
    private int fileType;
    private String fileName;
    /**
     * Creation time is kept as a string.
     */
    private String createTime;
    /**
     * Length is a long, so sizes beyond the int range fit.
     */
    private long length;
    /**
     * senderType is a String here, while SaveLeaveReply keeps its senderType as an int.
     */
    private String senderType;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getFileId() {
        return fileId;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getLength() {
        return length;
    }

    public String getSenderType() {
        return senderType;
    }
}
