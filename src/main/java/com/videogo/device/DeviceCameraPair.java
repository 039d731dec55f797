/*
 * Pairs a channel's info with its device's info and carries both through a Parcel.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.camera.CameraInfoEx;

public class DeviceCameraPair implements Parcelable {

    /**
     * 通道信息
     */
    public CameraInfoEx cameraInfo;

    /**
     * 设备信息
     */
    public DeviceInfoEx deviceInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The camera info is written first; the Parcel constructor must read the values in this
        // same order.
        dest.writeValue(this.cameraInfo);
        dest.writeValue(this.deviceInfo);
    }

    protected DeviceCameraPair(Parcel in) {
        // Each readValue uses the class loader of the expected type, so that its Parcelable class
        // can be found when the pair is rebuilt.
        this.cameraInfo = (CameraInfoEx) in.readValue(
                CameraInfoEx.class.getClassLoader());
        this.deviceInfo = (DeviceInfoEx) in.readValue(
                DeviceInfoEx.class.getClassLoader());
    }

    /**
     * Rebuilds a pair from a Parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<DeviceCameraPair> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            return new DeviceCameraPair(source);
        }

        @Override
        public final Object[] newArray(int size) {
            return new DeviceCameraPair[size];
        }
    };
}
