/*
 * Holds one recorded video file's metadata as delivered in JSON, read by Gson through the
 * @SerializedName keys, plus local-only state used by playback lists. Start and stop times arrive
 * as strings in the compact yyyyMMddHHmmss form. The millisecond fields cache their parsed values,
 * with -1 meaning not yet parsed, and the getters fill them on first use. Instances sort by start
 * time through compareTo. copy overwrites one entry from another, and getRemoteFileInfo builds a
 * RemoteFileInfo for the player once and reuses it afterwards.
 */
package com.videogo.pre.model.cloud;

import com.google.gson.annotations.SerializedName;
import com.videogo.remoteplayback.RemoteFileInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CloudFile implements Comparable<CloudFile> {
    @SerializedName("downloadPath")
    private String downLoadPath;
    @SerializedName("file_id")
    private String fileId;
    @SerializedName("dev_serial")
    private String serial;
    @SerializedName("channel_no")
    private int channelNo;
    @SerializedName("file_type")
    private int fileType;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("stop_time")
    private String stopTime;
    @SerializedName("file_size")
    private int fileSize;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("cloud_type")
    private int cloudType;
    @SerializedName("key_checksum")
    private String keyChecksum;
    @SerializedName("coverPic")
    private String coverPic;
    @SerializedName("file_index")
    private int fileIndex;
    @SerializedName("owner_id")
    private int ownerId;
    @SerializedName("locked")
    private int locked;
    @SerializedName("crypt")
    private int crypt = 0;
    @SerializedName("videoLong")
    private String videoLong;//视频时长

    /**
     * Not part of the JSON mapping and defaults to true; copy reads it to decide whether to carry
     * over the source's RemoteFileInfo.
     */
    private boolean isCloud = true;
    /**
     * -1 marks a value that is not yet parsed. Gson fills fields by reflection without calling
     * setStartTime, so after deserialization this stays -1 until getStartMillis parses startTime.
     */
    private long startMillis = -1;
    private long stopMillis = -1;
    /**
     * -1 marks no position assigned; copy only overwrites the target's position when the source
     * holds a value other than -1.
     */
    private int position = -1;
    private String positionFlag = null;

    /**
     * Cached result of getRemoteFileInfo; it stays null until first requested or until copy hands
     * one over.
     */
    private RemoteFileInfo fileInfo = null;

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        // Parses eagerly so startMillis matches the string set here; the string must follow the
        // yyyyMMddHHmmss pattern used by getCalendar.
        startMillis = getCalendar(startTime).getTimeInMillis();
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
        // Same eager parse as setStartTime, keeping stopMillis in step with stopTime.
        stopMillis = getCalendar(stopTime).getTimeInMillis();
    }

    public void setPositionFlag(String positionFlag) {
        this.positionFlag = positionFlag;
    }

    public String getPositionFlag() {
        return positionFlag;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public String getKeyChecksum() {
        return keyChecksum;
    }

    public void setKeyChecksum(String keyChecksum) {
        this.keyChecksum = keyChecksum;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getCrypt() {
        return crypt;
    }

    public void setCrypt(int crypt) {
        this.crypt = crypt;
    }

    public String getVideoLong() {
        return videoLong;
    }

    public void setVideoLong(String videoLong) {
        this.videoLong = videoLong;
    }

    /**
     * Writes the same field as setCloud, so either setter has the same effect.
     */
    public void setIsCloud(boolean isCloud) {
        this.isCloud = isCloud;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean isCloud) {
        this.isCloud = isCloud;
    }


    public long getStartMillis() {
        // Lazy parse for objects filled by Gson or built without the time setters.
        if (-1 == startMillis) {
            startMillis = getCalendar(startTime).getTimeInMillis();
        }

        return startMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public long getStopMillis() {
        if (-1 == stopMillis) {
            stopMillis = getCalendar(stopTime).getTimeInMillis();
        }

        return stopMillis;
    }

    public void setStopMillis(long stopMillis) {
        this.stopMillis = stopMillis;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void copy(CloudFile file) {
        this.setFileId(file.getFileId());
        this.setSerial(file.getSerial());
        this.setChannelNo(file.getChannelNo());
        this.setFileType(file.getFileType());
        this.setFileName(file.getFileName());
        // setStartTime and setStopTime parse the strings here, but the setStartMillis and
        // setStopMillis calls below then replace those values with the source's. Millis set
        // directly on the source therefore win.
        this.setStartTime(file.getStartTime());
        this.setStopTime(file.getStopTime());
        this.setFileSize(file.getFileSize());
        this.setCreateTime(file.getCreateTime());
        this.setCloudType(file.getCloudType());
        this.setKeyChecksum(file.getKeyChecksum());
        this.setCoverPic(file.getCoverPic());
        this.setDownLoadPath(file.getDownLoadPath());
        this.setFileIndex(file.getFileIndex());
        this.setOwnerId(file.getOwnerId());
        this.setLocked(file.getLocked());
        this.setCrypt(file.getCrypt());
        this.setVideoLong(file.getVideoLong());
        this.setIsCloud(file.isCloud());
        // If the source's cache is still -1, file.getStartMillis parses its string first and
        // stores the result on the source as a side effect.
        this.setStartMillis(file.getStartMillis());
        this.setStopMillis(file.getStopMillis());
        // Position and positionFlag are copied only when the source has them set, so the target
        // keeps its own values when the source carries -1 or null.
        if (file.getPosition() != -1) {
            this.setPosition(file.getPosition());
        }

        if (null != file.getPositionFlag()) {
            this.setPositionFlag(file.getPositionFlag());
        }

        // Only a non-cloud source passes on its RemoteFileInfo, and getRemoteFileInfo builds one
        // on the source if needed. Both entries then hold the same object. For a cloud source, the
        // target's existing fileInfo is left in place.
        if (!file.isCloud()) {
            this.fileInfo = file.getRemoteFileInfo();
        }
    }

    /**
     * Orders by getStartMillis(), so entries not yet parsed are parsed before comparing. Equal
     * start times compare as 0.
     */
    @Override
    public int compareTo(CloudFile f) {

        if (this == f) {
            return 0;
        }

        /*日期小的放在前面*/
        long a = this.getStartMillis();
        // Example: start times parsed to 1000 and 2000 ms return -1 here, so the earlier file
        // sorts first; comparing 2000 against 1000 returns 1.
        long b = f.getStartMillis();
        if (a < b) {
            return -1;
        }

        return a > b ? 1 : 0;
    }

    /**
     * A new formatter is built on each call, so no formatter state is shared between calls. The
     * formatter and Calendar.getInstance both use the device's default time zone, so the same
     * string yields different millisecond values in different zones.
     */
    private Calendar getCalendar(String s) {
        /*解析时间*/
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");//这里格式要对应时间
        Date date = null;
        try {
            date = sdf.parse(s);//这里转化需要的异常
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }

    /**
     * Created once from the current field values and then cached. Later setter calls on name,
     * size, type, times, crypt or checksum do not update an object that was already built. The
     * times go through getCalendar, so start and stop must already hold strings in the expected
     * format on the first call.
     */
    public RemoteFileInfo getRemoteFileInfo() {
        if (null == fileInfo) {
            fileInfo = new RemoteFileInfo();
            fileInfo.fileName = this.fileName;
            fileInfo.fileSize = this.fileSize;
            fileInfo.fileType = this.fileType;
            fileInfo.startTime = getCalendar(this.startTime);
            fileInfo.stopTime = getCalendar(this.stopTime);
            fileInfo.crypt = this.crypt;
            fileInfo.keyChecksum = this.keyChecksum;
        }

        return fileInfo;
    }
}
