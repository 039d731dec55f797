/*
 * Describes one camera within a share: its subSerial and channel, display name, integer
 * permission, start and end time strings, share period, cover path and an integer encryption flag.
 * It travels between components as a Parcelable, with writeToParcel and the Parcel constructor
 * walking the same nine fields in the same order. getCameraCover is the only accessor that
 * computes a value: it prefixes the stored cover with the server URL from AppSettings.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OptionalReportField;
import unnamed.AppSettings;

/**
 * 分享相机信息
 *
 */
public class FriendShareCameraInfo implements Parcelable {

    @OptionalReportField(name = "subSerial")
    private String subSerial;
    @OptionalReportField(name = "channelNo")
    private int channelNo;
    @OptionalReportField(name = "cameraName")
    private String cameraName;
    @OptionalReportField(name = "permission")
    private int permission;
    @OptionalReportField(name = "startTime")
    private String startTime;
    @OptionalReportField(name = "endTime")
    private String endTime;
    @OptionalReportField(name = "sharePeriod")
    private String sharePeriod;
    @OptionalReportField(name = "cameraCover")
    private String cameraCover;
    /**
     * isEncrypt is an int, not a boolean; an unset instance reads 0.
     */
    @OptionalReportField(name = "isEncrypt")
    private int isEncrypt;

    public String getSubSerial() {
        return subSerial;
    }

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSharePeriod() {
        return sharePeriod;
    }

    public void setSharePeriod(String sharePeriod) {
        this.sharePeriod = sharePeriod;
    }

    /**
     * Prepends AppSettings.getInstance().getServerUrl(false) to the stored value, so a stored
     * "/c/1.jpg" comes back as the server URL followed by "/c/1.jpg". A null cover yields the URL
     * followed by "null". The setter stores the raw value, so passing this getter's result back to
     * setCameraCover would add the prefix twice.
     */
    public String getCameraCover() {
        return AppSettings.getInstance().getServerUrl(false) + cameraCover;

    }

    public void setCameraCover(String cameraCover) {
        this.cameraCover = cameraCover;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subSerial);
        dest.writeInt(this.channelNo);
        dest.writeString(this.cameraName);
        dest.writeInt(this.permission);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.sharePeriod);
        // Writes the raw field rather than getCameraCover, so the server prefix is not stored in
        // the Parcel and is applied again after the object is rebuilt.
        dest.writeString(this.cameraCover);
        dest.writeInt(this.isEncrypt);
    }

    public FriendShareCameraInfo() {
    }

    /**
     * Reads the nine values in exactly the order and types that writeToParcel wrote them; adding a
     * field means changing both methods together.
     */
    protected FriendShareCameraInfo(Parcel in) {
        this.subSerial = in.readString();
        this.channelNo = in.readInt();
        this.cameraName = in.readString();
        this.permission = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.sharePeriod = in.readString();
        this.cameraCover = in.readString();
        this.isEncrypt = in.readInt();
    }

    public static final Parcelable.Creator<FriendShareCameraInfo> CREATOR = new Parcelable.Creator<FriendShareCameraInfo>() {
        public final FriendShareCameraInfo createFromParcel(Parcel source) {
            return new FriendShareCameraInfo(source);
        }

        public final FriendShareCameraInfo[] newArray(int size) {
            return new FriendShareCameraInfo[size];
        }
    };
}
