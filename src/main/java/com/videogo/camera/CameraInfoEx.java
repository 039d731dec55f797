/*
 * Holds one cloud channel of a device and exposes it through the CameraBaseInfo and DeviceConfig
 * views, answering their slots from the cloud fields. set() fills it from a cloud answer, and
 * a(CameraInfoEx) refreshes it from a reloaded copy. b(CameraInfoEx) carries over the cached local
 * state. A Parcel carries only the cloud fields, in a fixed order shared by writeToParcel and the
 * Parcel constructor.
 */
package com.videogo.camera;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CameraBaseInfo;
import unnamed.DeviceConfig;

/**
 * One channel (camera) of a cloud device: its ids, name, state, quality and sharing.
 */
public class CameraInfoEx implements Parcelable, CameraBaseInfo, DeviceConfig {

    private String cameraId;
    private String deviceSerial;
    private String deviceId;
    private String deviceName;
    private String cameraName;
    private int channelNo;
    /** 1 online, anything else offline */
    private int status;
    /** 0 smooth, 1 balanced, 2 high definition */
    private int videoLevel;
    /**
     * Starts as "" and set() maps null to "", while the Parcel constructor takes whatever was
     * written.
     */
    private String capability = "";
    private String qualityString;
    /**
     * Not set anywhere in this class except by a(CameraInfoEx) and the Parcel constructor; its
     * getter turns null into "".
     */
    private String streamInfo = "";
    /**
     * 1 means defended: setDefended writes 1 or 0, and isDefended tests for 1 only.
     */
    private int defenceState;
    private boolean encrypted;
    /**
     * set() derives this from shareType, and getPermission reads the bits only when it is true.
     */
    private boolean shared;
    private boolean common;
    /**
     * Bit i grants right i to a shared camera; see getPermission.
     */
    private int permission;
    /**
     * Carried over from the cached camera by b(CameraInfoEx), kept by a(CameraInfoEx) and not
     * parceled.
     */
    private int streamState;
    private int cachedChannelNo;
    /**
     * Sound starts on; isEnabledB and setFlagB read and write it.
     */
    private boolean audioEnabled = true;
    /**
     * Selection in the live view and playback lists, kept apart from isSelected, which is always
     * false.
     */
    private boolean liveViewSelected;
    private boolean playbackSelected;

    public String streamBizUrl;
    public int groupId;
    /** how the camera came to this user: 0 own, other values name the kind of share */
    public int shareType;
    public boolean privacyMode;
    /** The camera's stream abilities; null until known. */
    public CameraAbility cameraAbility;
    /** battery level in percent, reported by battery cameras */
    private int batteryPercent;
    /** false: the owner hid this channel from the lists */
    private boolean showing = true;
    /**
     * Only replaced whole, by setChannelInfo or a(CameraInfoEx), which copies the reference.
     */
    private ChannelInfo channelInfo;

    /** The state of the channel on its recorder. */
    public static class ChannelInfo {
        /** 2: no camera is linked to this channel */
        private final int signalStatus;

        /**
         * The signal status is fixed at construction, so an instance shared by two cameras cannot
         * change under either of them.
         */
        public ChannelInfo(int signalStatus) {
            this.signalStatus = signalStatus;
        }

        public int getSignalStatus() {
            return signalStatus;
        }
    }

    public CameraInfoEx() {
    }

    public String getCameraId() {
        return cameraId;
    }

    /** sets the camera id */
    public void a(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    /** sets the device serial */
    public void c(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    /** the channel number this camera had in the cache before the list was reloaded */
    public int q() {
        return cachedChannelNo;
    }

    /**
     * Writes the field q() reads; b(CameraInfoEx) sets the same field from a cached camera.
     */
    public void b(int cachedChannelNo) {
        this.cachedChannelNo = cachedChannelNo;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isOnline() {
        // Only status 1 counts as online; every other value, including the default 0, reads as
        // offline.
        return status == 1;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    /** sets the video level used by the next play */
    public void d(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    /**
     * Same value as getVideoLevel and getLevel.
     */
    public int getQuality() {
        return videoLevel;
    }

    public String getQualityString() {
        return qualityString;
    }

    public String getCapability() {
        return capability;
    }

    public String getStreamInfo() {
        return streamInfo == null ? "" : streamInfo;
    }

    public void setStreamState(int streamState) {
        this.streamState = streamState;
    }

    public int getDefenceState() {
        return defenceState;
    }

    /** Owned cameras may do everything; a shared camera only what its permission bits allow. */
    public int getPermission(int index) {
        // An owned camera gets 1 for every index. For a shared camera, shift and mask: permission
        // 256 (bit 8) gives (256 >> 8) & 1 = 1 for index 8 and 0 for index 7.
        if (!shared) {
            return 1;
        }
        return (permission >> index) & 1;
    }

    /** the kind of share this camera came with (0: own) */
    public int y() {
        return shareType;
    }

    /** the permission bits a share gave */
    public int k() {
        return permission;
    }

    /** a camera can be reached directly when it is online */
    public boolean supportsLocalConnect() {
        return isOnline();
    }

    /** shared cameras are reached through their owner's account, never by a saved local connection */
    public boolean hasLocalConnection() {
        return shared;
    }

    /** takes over the cloud values of the same camera loaded again */
    public void a(CameraInfoEx other) {
        // Null or the object itself changes nothing. Only cloud fields are copied, so common,
        // streamState, cachedChannelNo, sound, selections and cameraAbility survive a reload.
        if (other == null || other == this) {
            return;
        }
        cameraId = other.cameraId;
        deviceSerial = other.deviceSerial;
        deviceId = other.deviceId;
        deviceName = other.deviceName;
        cameraName = other.cameraName;
        channelNo = other.channelNo;
        status = other.status;
        videoLevel = other.videoLevel;
        capability = other.capability;
        qualityString = other.qualityString;
        streamInfo = other.streamInfo;
        defenceState = other.defenceState;
        encrypted = other.encrypted;
        shared = other.shared;
        permission = other.permission;
        streamBizUrl = other.streamBizUrl;
        groupId = other.groupId;
        shareType = other.shareType;
        privacyMode = other.privacyMode;
        batteryPercent = other.batteryPercent;
        showing = other.showing;
        channelInfo = other.channelInfo;
    }

    /** keeps the local state of the cached camera of the same channel (null: nothing cached) */
    public void b(CameraInfoEx cached) {
        // The cached camera's channel number goes into cachedChannelNo, read by q(), while the
        // common flag and stream state are copied unchanged.
        if (cached != null) {
            cachedChannelNo = cached.channelNo;
            common = cached.common;
            streamState = cached.streamState;
        }
    }

    // CameraBaseInfo

    @Override
    public void setCommon(boolean isCommon) {
        common = isCommon;
    }

    @Override
    public int getType() {
        // Same value, 35, as getType2.
        return 35;
    }

    @Override
    public void setShared(boolean isShared) {
        shared = isShared;
    }

    @Override
    public int getLevel() {
        return videoLevel;
    }

    @Override
    public void setDefended(boolean hasDefended) {
        // Any other defence state value is replaced by 1 or 0.
        defenceState = hasDefended ? 1 : 0;
    }

    @Override
    public String getName() {
        // The name slot carries the device serial, not the camera name.
        return deviceSerial;
    }

    @Override
    public boolean isCommon() {
        return common;
    }

    @Override
    public boolean isShared() {
        return shared;
    }

    @Override
    public String getAddress() {
        // The address slot carries the camera name.
        return cameraName;
    }

    @Override
    public int getPort() {
        // Always 1, whatever the camera.
        return 1;
    }

    @Override
    public int getIndex() {
        // The index slot is the channel number.
        return channelNo;
    }

    @Override
    public boolean isDefended() {
        return defenceState == 1;
    }

    @Override
    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public boolean isSelected() {
        // List selection goes through the live view and playback flags instead.
        return false;
    }

    @Override
    public int getSubType() {
        // The subtype slot is the share type, 0 for an own camera.
        return shareType;
    }

    // DeviceConfig

    /** a cloud channel */
    @Override
    public int getType2() {
        return 35;
    }

    @Override
    public int getSourceType() {
        // Source type 0 for every instance.
        return 0;
    }

    @Override
    public boolean isZeroChannel() {
        // Channel number 0 is the zero channel, which is also the default before the channel is
        // set.
        return channelNo == 0;
    }

    /** PTZ may be used */
    @Override
    public boolean isEnabledA() {
        // Follows permission bit 8, so it is always true for an own camera.
        return getPermission(8) == 1;
    }

    /** sound is on */
    @Override
    public boolean isEnabledB() {
        return audioEnabled;
    }

    @Override
    public void setFlagB(boolean flag) {
        audioEnabled = flag;
    }

    /** cloud channels are never left out of the channel lists */
    @Override
    public boolean isEnabledF() {
        return false;
    }

    @Override
    public boolean isLiveViewSelected() {
        return liveViewSelected;
    }

    @Override
    public void setLiveViewSelected(boolean selected) {
        liveViewSelected = selected;
    }

    @Override
    public boolean isPlaybackSelected() {
        return playbackSelected;
    }

    @Override
    public void setPlaybackSelected(boolean selected) {
        playbackSelected = selected;
    }

    /** fills the camera from the cloud's answer */
    public void set(String cameraId, String deviceSerial, String deviceId, String cameraName, int channelNo,
            int status, int videoLevel, String qualityString, String capability, boolean encrypted,
            int shareType, int permission, int defenceState, boolean privacyMode, String streamBizUrl) {
        // Overwrites the cloud fields only: deviceName, groupId, streamInfo, battery, showing,
        // channelInfo and the local state stay as they were.
        this.cameraId = cameraId;
        this.deviceSerial = deviceSerial;
        this.deviceId = deviceId;
        this.cameraName = cameraName;
        this.channelNo = channelNo;
        this.status = status;
        this.videoLevel = videoLevel;
        this.qualityString = qualityString;
        this.capability = capability == null ? "" : capability;
        this.encrypted = encrypted;
        this.shareType = shareType;
        // Share type 0 means own; any other value makes the camera shared, so getPermission starts
        // reading the bits.
        this.shared = shareType != 0;
        this.permission = permission;
        this.defenceState = defenceState;
        this.privacyMode = privacyMode;
        this.streamBizUrl = streamBizUrl;
    }

    public float getBatteryPercent() {
        // The int percent is returned widened to float.
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** null when the cloud gave no channel state */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the same order as the reads in the Parcel constructor; a field added
        // to one must be added at the same place in the other.
        dest.writeString(cameraId);
        dest.writeString(deviceSerial);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(cameraName);
        dest.writeInt(channelNo);
        dest.writeInt(status);
        dest.writeInt(videoLevel);
        dest.writeString(capability);
        dest.writeString(qualityString);
        dest.writeString(streamInfo);
        dest.writeInt(defenceState);
        dest.writeInt(encrypted ? 1 : 0);
        dest.writeInt(shared ? 1 : 0);
        dest.writeInt(permission);
        dest.writeString(streamBizUrl);
        dest.writeInt(groupId);
        dest.writeInt(shareType);
        dest.writeInt(privacyMode ? 1 : 0);
    }

    /**
     * Fields not in the parcel come back at their defaults: not common, sound on, showing, battery
     * 0, cached channel 0, no channel info, no camera ability and nothing selected.
     */
    protected CameraInfoEx(Parcel in) {
        cameraId = in.readString();
        deviceSerial = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        cameraName = in.readString();
        channelNo = in.readInt();
        status = in.readInt();
        videoLevel = in.readInt();
        capability = in.readString();
        qualityString = in.readString();
        streamInfo = in.readString();
        defenceState = in.readInt();
        encrypted = in.readInt() == 1;
        shared = in.readInt() == 1;
        permission = in.readInt();
        streamBizUrl = in.readString();
        groupId = in.readInt();
        shareType = in.readInt();
        privacyMode = in.readInt() == 1;
    }

    /**
     * Parcelable rebuilds instances through this field.
     */
    public static final Creator<CameraInfoEx> CREATOR = new Creator<CameraInfoEx>() {
        @Override
        public CameraInfoEx createFromParcel(Parcel source) {
            return new CameraInfoEx(source);
        }

        @Override
        public CameraInfoEx[] newArray(int size) {
            return new CameraInfoEx[size];
        }
    };
}
