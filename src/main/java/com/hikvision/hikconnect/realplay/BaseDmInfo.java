/*
 * Identifies one camera channel and carries it between components as a Parcelable. The channel
 * sits either on a cloud device keyed by a string id or on a local device keyed by a database id.
 * convertBaseDmInfo fills the fields from a DeviceConfig, and convertICameraInfo looks a
 * DeviceConfig back up through the matching manager singleton, so a value filled by the first can
 * be resolved by the second. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.hikvision.hikconnect.realplay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elvoro.iVMS.entity.LocalDevice;

import unnamed.CameraManager;
import unnamed.DeviceConfig;
import unnamed.LocalDeviceManager;

public class BaseDmInfo implements Parcelable {
    /**
     * These are the values stored in mDeviceType; convertICameraInfo treats any value other than
     * CLOUD_DEVICE as local.
     */
    public static final int CLOUD_DEVICE = 35;
    public static final int LOCAL_DEVICE = 36;

    public static final String BASE_DEVICE_MEMORY_INFO = "base_device_memory_info";

    public String mDeviceId;

    public long mDeviceDbId;

    public int mChannelNo;

    public int mChannelType;

    public int mDeviceType;

    public boolean iPlay;

    public BaseDmInfo() {
        this.iPlay = false;
    }


    public void convertBaseDmInfo(DeviceConfig icameraInfo) {
        mChannelType = icameraInfo.getType2();
        mChannelNo = icameraInfo.getIndex();
        // A port of 1 selects the cloud branch, where the name is the device id string. Otherwise
        // the name is parsed as the local database id, and Integer.parseInt throws
        // NumberFormatException if it is not a decimal integer. Only the id field for the chosen
        // branch is written, so the other keeps its previous value.
        if (icameraInfo.getPort() == 1) {
            mDeviceType = CLOUD_DEVICE;
            mDeviceId = icameraInfo.getName();
        } else {
            mDeviceType = LOCAL_DEVICE;
            mDeviceDbId = Integer.parseInt(icameraInfo.getName());
        }
    }

    public DeviceConfig convertICameraInfo() {
        if (mDeviceType == CLOUD_DEVICE) {
            return CameraManager.getInstance().getCameraByChannel(mDeviceId,
                mChannelNo);
        } else {
            // Returns null when no local device has this database id; the cloud branch returns
            // whatever the camera manager finds.
            LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(mDeviceDbId);
            if (device != null) {
                return device.getChannelByTypeAndId(
                    mChannelType, mChannelNo);

            } else {
                return null;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: type, string id, database id, channel number,
     * channel type, then the play flag as one byte.
     */
    protected BaseDmInfo(Parcel in) {
        mDeviceType = in.readInt();
        mDeviceId = in.readString();
        mDeviceDbId = in.readLong();
        mChannelNo = in.readInt();
        mChannelType = in.readInt();
        iPlay = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDeviceType);
        dest.writeString(mDeviceId);
        dest.writeLong(mDeviceDbId);
        dest.writeInt(mChannelNo);
        dest.writeInt(mChannelType);
        dest.writeByte((byte) (iPlay ? 1 : 0));
    }

    public static final Creator<BaseDmInfo> CREATOR = new Creator<BaseDmInfo>() {
        @Override
        public BaseDmInfo createFromParcel(Parcel in) {
            return new BaseDmInfo(in);
        }

        @Override
        public BaseDmInfo[] newArray(int size) {
            return new BaseDmInfo[size];
        }
    };

    /**
     * Compares all five identifying fields, and TextUtils.equals lets two null device ids match;
     * iPlay is not compared.
     */
    public boolean equals(BaseDmInfo other) {
        if (this.mDeviceDbId == other.mDeviceDbId
            && this.mChannelType == other.mChannelType
            && TextUtils.equals(this.mDeviceId, other.mDeviceId)
            && this.mChannelNo == other.mChannelNo
            && this.mDeviceType == other.mDeviceType) {
            return true;
        } else {
            return false;
        }
    }
}
