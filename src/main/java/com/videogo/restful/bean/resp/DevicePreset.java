/*
 * Describes one preset, identified by subSerial, channelNo and index, with a name and a picture
 * URL, and makes it Parcelable so it can pass between Android components. copy overwrites every
 * field from another instance. The Parcel constructor reads the fields back in the same order that
 * writeToParcel writes them.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OptionalReportField;

public class DevicePreset implements Parcelable {
    @OptionalReportField(name = "subSerial")
    private String subSerial;
    @OptionalReportField(name = "channelNo")
    private int channelNo;
    @OptionalReportField(name = "index")
    private int index;
    @OptionalReportField(name = "name")
    private String name;
    @OptionalReportField(name = "picUrl")
    private String picUrl;

    /**
     * Leaves both strings null and both ints 0 until the setters or copy fill them.
     */
    public DevicePreset() {
    }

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Copies all five fields, with the strings shared by reference; a null source throws
     * NullPointerException.
     */
    public void copy(DevicePreset devicePreset) {
        subSerial = devicePreset.subSerial;
        channelNo = devicePreset.channelNo;
        index = devicePreset.index;
        name = devicePreset.name;
        picUrl = devicePreset.picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is subSerial, channelNo, index, name, picUrl. A Parcel carries no field names,
     * so the Parcel constructor must read the same order and types or values land in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subSerial);
        dest.writeInt(this.channelNo);
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
    }

    protected DevicePreset(Parcel in) {
        this.subSerial = in.readString();
        this.channelNo = in.readInt();
        this.index = in.readInt();
        this.name = in.readString();
        this.picUrl = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when rebuilding instances; newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<DevicePreset> CREATOR = new Parcelable.Creator<DevicePreset>() {
        public final DevicePreset createFromParcel(Parcel source) {
            return new DevicePreset(source);
        }

        public final DevicePreset[] newArray(int size) {
            return new DevicePreset[size];
        }
    };
}
