/*
 * Describes one shared device: its subSerial, an integer permission, and creation time, device
 * type and device name strings. It is a plain mutable bean whose Parcelable support writes these
 * five fields in a fixed order that the Parcel constructor reads back.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OptionalReportField;

/**
 * 分享设备信息
 *
 */
public class FriendShareDeviceInfo  implements Parcelable {
    @OptionalReportField(name = "subSerial")
    private String subSerial;
    @OptionalReportField(name = "permission")
    private int permission;
    @OptionalReportField(name = "createTime")
    private String createTime;
    @OptionalReportField(name = "deviceType")
    private String deviceType;
    @OptionalReportField(name = "deviceName")
    private String deviceName;

    public String getSubSerial() {
        return subSerial;
    }

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is subSerial, permission, createTime, deviceType, deviceName. The protected
     * constructor must mirror it exactly, because a Parcel holds only values in sequence, not
     * names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subSerial);
        dest.writeInt(this.permission);
        dest.writeString(this.createTime);
        dest.writeString(this.deviceType);
        dest.writeString(this.deviceName);
    }

    /**
     * Leaves all strings null and permission 0 until the setters run.
     */
    public FriendShareDeviceInfo() {
    }

    protected FriendShareDeviceInfo(Parcel in) {
        this.subSerial = in.readString();
        this.permission = in.readInt();
        this.createTime = in.readString();
        this.deviceType = in.readString();
        this.deviceName = in.readString();
    }

    /**
     * Android finds this field by name when rebuilding instances; newArray allocates an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<FriendShareDeviceInfo> CREATOR = new Parcelable.Creator<FriendShareDeviceInfo>() {
        public final FriendShareDeviceInfo createFromParcel(Parcel source) {
            return new FriendShareDeviceInfo(source);
        }

        public final FriendShareDeviceInfo[] newArray(int size) {
            return new FriendShareDeviceInfo[size];
        }
    };
}
