/*
 * Describes one device-channel entry with a share time and a permission, and passes it between
 * Android components as a Parcelable. Serial, channel, share time and permission carry
 * @OptionalReportField keys. Cover, device and camera have none but are still parcelled.
 * setDeviceCamera fills the device, camera, serial and channel from one pair. writeToParcel and
 * the Parcel constructor must keep the same field order, and the nested ShareTime keeps its own
 * matching pair.
 */
package com.videogo.restful.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceCameraPair;
import com.videogo.device.DeviceInfoEx;

import unnamed.OptionalReportField;

@OptionalReportField
public class ShareFriendDeviceItem implements Parcelable {
    /**
     * Tagged with the key subSerial rather than its own field name.
     */
    @OptionalReportField(name = "subSerial")
    private String deviceSerial;	/*序列号*/
    @OptionalReportField(name = "channelNo")
    private int		channelNo;
    @OptionalReportField(name = "shareTime")
    private ShareTime shareTime;

    /**
     * Holds three time strings as text with no parsing, so any format passes through unchanged.
     * The outer class writes it as a nested value.
     */
    @OptionalReportField
    public static class ShareTime implements Parcelable{
        @OptionalReportField(name = "startTime")
        private String startTime;
        @OptionalReportField(name = "endTime")
        private String endTime;
        @OptionalReportField(name = "sharePeriod")
        private String sharePeriod;

        public ShareTime(){

        }

        public ShareTime(String startTime, String endTime, String sharePeriod ){
            this.startTime = startTime;
            this.endTime = endTime;
            this.sharePeriod = sharePeriod;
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
         * Rebuilds ShareTime through the protected Parcel constructor. readValue in the outer
         * class relies on this field to restore the share time.
         */
        public static final Creator<ShareTime> CREATOR = new Creator<ShareTime>() {

            @Override
            public ShareTime createFromParcel(Parcel source) {
                return new ShareTime(source);
            }

            @Override
            public ShareTime[] newArray(int size) {
                return new ShareTime[size];
            }
        };
        /**
         * Reads the three strings in the order writeToParcel writes them: start, end, period.
         * Changing the order on only one side would swap the values.
         */
        protected ShareTime(Parcel parcel){
            startTime = parcel.readString();
            endTime = parcel.readString();
            sharePeriod = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(sharePeriod);
        }
    }
    @OptionalReportField(name = "permission")
    private int permission;

    /**
     * Has no report key, unlike the annotated fields, but is still parcelled.
     */
    private String cover;

    /**
     * No separate setters exist for these two; only setDeviceCamera or the Parcel constructor
     * assigns them.
     */
    private DeviceInfoEx device;
    private CameraInfoEx camera;

    public ShareFriendDeviceItem(){

    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public ShareTime getShareTime() {
        return shareTime;
    }

    public void setShareTime(ShareTime shareTime) {
        this.shareTime = shareTime;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public CameraInfoEx getCamera() {
        return camera;
    }

    public DeviceInfoEx getDevice() {
        return device;
    }

    /**
     * Overwrites the device, camera, serial and channel from the pair. A null device gives a null
     * serial, and a null camera gives channel 0. For example, a pair with a device but no camera
     * yields that device's serial and channel 0. The pair itself must not be null.
     */
    public void setDeviceCamera(DeviceCameraPair camera){
        this.device = camera.deviceInfo;
        this.camera = camera.cameraInfo;
        this.deviceSerial = null == device? null : device.getDeviceSerial();
        this.channelNo = null == this.camera? 0:this.camera.getChannelNo();
    }

    public static final Creator<ShareFriendDeviceItem> CREATOR = new Creator<ShareFriendDeviceItem>() {

        @Override
        public ShareFriendDeviceItem createFromParcel(Parcel source) {
            return new ShareFriendDeviceItem(source);
        }

        @Override
        public ShareFriendDeviceItem[] newArray(int size) {
            return new ShareFriendDeviceItem[size];
        }
    };


    /**
     * Reads in exactly the order writeToParcel writes: string, int, value, int, string, value,
     * value. Each readValue gets its target class's loader so the nested object can be rebuilt.
     */
    protected ShareFriendDeviceItem(Parcel parcel){
        deviceSerial = parcel.readString();
        channelNo = parcel.readInt();
        shareTime = (ShareTime) parcel.readValue(ShareTime.class.getClassLoader());
        permission = parcel.readInt();
        cover = parcel.readString();
        device = (DeviceInfoEx) parcel.readValue(DeviceInfoEx.class.getClassLoader());
        camera = (CameraInfoEx) parcel.readValue(CameraInfoEx.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a type tag before each object and accepts null, so the share time, device
     * and camera may be unset here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeInt(channelNo);
        dest.writeValue(shareTime);
        dest.writeInt(permission);
        dest.writeString(cover);
        dest.writeValue(device);
        dest.writeValue(camera);
    }
}
