package com.videogo.device;

import java.util.List;

import unnamed.DeviceConfig;

/**
 * Contract shared by device records. getGroupType says whether an implementation is a cloud or a
 * local device.
 */
public interface IDeviceInfo {


    String getName();

    String getSerial();

    String getDeviceSerial();

    DeviceModel getDeviceModel();

    /** the device's type as the cloud or the LAN names it */
    String getDeviceType();

    String getVersion();

    String getCoverUrl();

    // 获取用于显示的名称
    String getDeviceName();

    boolean isEncrypted();

    boolean isSupportP2P();

    boolean isDefended();

    boolean isSupportAlarm();

    boolean isSupportTalk();

    boolean isSupportPtz();

    List<DeviceConfig> getDetectorList();
    int getCameraCount();

    boolean isMultiChannel();

    String getDeviceId();

    void setEncrypted(boolean encrypted);

    void setShared(boolean shared);

    void resetState();

    DeviceModel getModel();

    long getAddTime();

    /** The device's row in the local device table; -1 for a cloud device, which has none. */
    default long getDbId() {
        return -1;
    }

    /**
     * 设备类型
     */
    String getCategory();

    int getChannelCount();

    int getChannelNum();

    /**
     * request 时使用的设备状态码
     */
    int getStatusCode();

    List<DeviceConfig> getChannelInfos();

    int getChannelNoByShared(boolean isShared);

    int getPort();

    /**
     * 设备ip，可能是内部ip也可能是外网ip
     */
    String getIpAddress();

    /**
     * 设备型号
     */
    String getModelName();

    /**
     * 设备子型号
     */
    int getSubType();

    /**
     * 固件版本等级
     */
    int getFirmwareLevel();

    boolean isFavorite();

    boolean isSubscribed();

    boolean isUpgrading();

    boolean isShared();

    boolean isOnline();

    void refreshStatus();

    GroupTypeEnum getGroupType();

    /**
     * The two kinds of device record an IDeviceInfo can be.
     */
    public static enum GroupTypeEnum {
        CLOUDDEVICE,
        LOCALDEVICE
    }

    void clearCache();

    /** logs in to the device on the LAN; the login id, or -1 when it failed */
    int login();

    void logout();

    /** the LAN login id, -1 when not logged in */
    int getLoginId();

    /** whether the device is logged in to take a firmware package */
    default boolean prepareUpgrade() {
        return getLoginId() >= 0 || login() >= 0;
    }

    /** the channel the firmware check names, -1 when the device has none */
    default int getChannelNo() {
        return getChannelNoByShared(isShared());
    }


    // ---- derived state the device lists read

    /** 0 channels loaded, 1 failed, 2 loading, -1 not tracked */
    default int getChannelStatus() {
        return -1;
    }

    default boolean isIpcDevice() {
        return getDeviceModel() != null && getDeviceModel().isCamera();
    }

    default boolean isStandaloneDevice() {
        return !isMultiChannel();
    }

    default int getIconResId(boolean online) {
        if (isIpcDevice()) {
            return online ? com.videogosdk.R.drawable.home_ipc : com.videogosdk.R.drawable.home_ipc_offline;
        }
        return online ? com.videogosdk.R.drawable.home_dvr : com.videogosdk.R.drawable.home_dvr_offline;
    }

    default boolean isHighlighted() {
        return false;
    }

    /** whether this user shares the device with others */
    default boolean isSharing() {
        return false;
    }

    /** the user who shared this device with the current one; empty for own devices */
    default String getOwnerName() {
        return "";
    }

    /** the address of the server that keeps this device's play session; null when none is known */
    default String getServerAddress() {
        return null;
    }

    /** the key of that server's session for this device; null when none was handed out */
    default String getServerKey() {
        return null;
    }

    default boolean isShareEnabled() {
        return getGroupType() == GroupTypeEnum.CLOUDDEVICE && !isShared();
    }

    default boolean isSupportDefence() {
        return isSupportAlarm();
    }

    default boolean isAvailable() {
        return isOnline();
    }

    /** whether any channel of the device is picked for live view */
    default boolean hasLiveViewChannelSelected() {
        for (DeviceConfig channel : getChannelInfos()) {
            if (channel.isLiveViewSelected()) {
                return true;
            }
        }
        return false;
    }

    /** A new playback pick starts with none of the device's channels marked. */
    default void initPlaybackChannels() {
        for (DeviceConfig channel : getChannelInfos()) {
            channel.setPlaybackSelected(false);
        }
    }

    default void setLiveChecked(boolean checked) {
        for (DeviceConfig channel : getChannelInfos()) {
            channel.setLiveViewSelected(checked);
        }
    }
}
