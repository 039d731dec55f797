/*
 * Holds one detector's data and carries it through an Android Parcel. writeToParcel writes eleven
 * values in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two methods must change together: a field added, dropped or moved in only
 * one of them shifts every later read onto the wrong value.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A detector (peripheral) attached to a device: its serial, the device it belongs to, its type key
 * (see DetectorType), names, states and whether it guards in each defence mode (0, 8, 16).
 */
public class PeripheralInfo implements Parcelable {
    public String detectorSerial;
    public String deviceSerial;
    public String type;
    public String name;
    public String customName;
    public int offlineStatus;
    public int alarmStatus;
    public int batteryStatus;
    public boolean guardInMode0;
    public boolean guardInMode8;
    public boolean guardInMode16;

    /**
     * Leaves the strings null, the ints 0 and the guard flags false.
     */
    public PeripheralInfo() {
    }

    /**
     * Reads exactly in writeToParcel's order: five strings, three ints, then three bytes.
     */
    protected PeripheralInfo(Parcel in) {
        detectorSerial = in.readString();
        deviceSerial = in.readString();
        type = in.readString();
        name = in.readString();
        customName = in.readString();
        offlineStatus = in.readInt();
        alarmStatus = in.readInt();
        batteryStatus = in.readInt();
        // A Parcel has no boolean slot here, so each flag travels as a byte, 1 for true and 0 for
        // false; any non-zero byte reads back as true.
        guardInMode0 = in.readByte() != 0;
        guardInMode8 = in.readByte() != 0;
        guardInMode16 = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detectorSerial);
        dest.writeString(deviceSerial);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(customName);
        dest.writeInt(offlineStatus);
        dest.writeInt(alarmStatus);
        dest.writeInt(batteryStatus);
        dest.writeByte((byte) (guardInMode0 ? 1 : 0));
        dest.writeByte((byte) (guardInMode8 ? 1 : 0));
        dest.writeByte((byte) (guardInMode16 ? 1 : 0));
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; newArray only allocates an
     * empty array of the asked size.
     */
    public static final Parcelable.Creator<PeripheralInfo> CREATOR = new Parcelable.Creator<PeripheralInfo>() {
        @Override
        public final PeripheralInfo createFromParcel(Parcel source) {
            return new PeripheralInfo(source);
        }

        @Override
        public final PeripheralInfo[] newArray(int size) {
            return new PeripheralInfo[size];
        }
    };
}
