/*
 * Models a LAN-registered device: connection and registration settings, a guarded channel list,
 * output alarm entries and the IDeviceInfo view the rest of the app reads. Channels enter through
 * addChannels or addChannel and are read back as copies taken under channelLock; most counts, the
 * model guess, the icon choice and the capability checks are all derived from the enabled-channel
 * copy. toDbDevice and loadFromDb move the persisted settings to and from DBLocalDevice, and skip
 * runtime state such as handle, userId, loginCount, status codes and channels. Login and logout
 * are passed to DeviceLoginManager, and V pairs a login with a config read and a logout in a
 * finally block.
 */
package com.elvoro.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.base.CustomLog;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.entity.channel.BaseChannel;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.videogo.device.DeviceModel;
import com.videogo.device.IDeviceInfo;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DeviceConfig;
import unnamed.DeviceLoginManager;
import unnamed.PreferenceKey;

/**
 * 本地设备对象。
 */
public class LocalDevice extends BaseDevice implements IDeviceInfo {

    /**
     * Private and reached only through the DB copy methods, so it survives only by being saved and
     * reloaded.
     */
    private int hardwareType;

    /**
     * Like hardwareType, set in the shown code only by loadFromDb and read only by toDbDevice.
     */
    private int serverPort;

    public int reserved;

    // 注册方式
    public DeviceConstant.REG_MODE_TYPE_ENUM regMode = DeviceConstant.REG_MODE_TYPE_ENUM.DDNS;

    // IP地址或域名
    public String address2 = "";

    // 端口
    public int port = 8000;

    // 网络协议类型
    public int protocol = 0;

    // 认证方式
    public int authType = 1;

    // 子设备类型
    public int subType = 0;

    // 子设备编号
    public int subRate = 33;

    // Sdk handle
    public int handle = -1;

    // sessionNo
    public int sessionNo = 0;

    /**
     * Starts at 1 and is persisted together with sessionNo; the shown code never changes it except
     * by loading from the database.
     */
    private int regFlag = 1;//注册标识

    // 域名
    public String domain2 = "";

    // 服务器地址
    public String serverAddress = "";

    // 服务器端口
    public int domainPort = 7071;

    // pid
    public int pid = -1;

    // userId
    public int userId = -1;

    // 设备顺序
    public int deviceOrder = 0;

    // Channel list
    private final ArrayList<LocalChannel> allChannels =
            new ArrayList<LocalChannel>();
    /**
     * Holds the channels whose enabled flag was true when they were added, so it stays a subset of
     * allChannels; toggling a channel's flag later does not move it between lists.
     */
    private final ArrayList<LocalChannel> enabledChannels =
            new ArrayList<LocalChannel>();
    /**
     * Guards both channel lists, so a reader never sees allChannels and enabledChannels out of
     * step.
     */
    private final Object channelLock = new Object();

    // 值引用计数
    public int loginCount = 0;

    // 通道锁报警加锁
    public final Object outputLock = new Object();
    public final ArrayList<OutputAlarmConfig> outputAlarms =
            new ArrayList<OutputAlarmConfig>();

    /**
     * One output alarm entry, parcelable so it can travel in Intents or Bundles.
     */
    public static class OutputAlarmConfig implements Parcelable{

        private boolean configured = false;//是否已经配置

        public boolean alarmOn = false;//是否已经打开

        public String name = null;//名字

        public int outputIndex = -1;//通道的index

        /**
         * Any entry built with this constructor is marked configured; the parcel constructor
         * restores that flag from the stream instead.
         */
        public OutputAlarmConfig(int outputIndex, boolean alarmOn, String alarmName) {

            this.outputIndex = outputIndex;

            configured = true;
            this.alarmOn  = alarmOn;
            this.name = alarmName;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: configured, alarmOn, name,
         * outputIndex; changing one side without the other shifts every later field.
         */
        protected OutputAlarmConfig(Parcel in) {
            configured = in.readByte() != 0;
            alarmOn = in.readByte() != 0;
            name = in.readString();
            outputIndex = in.readInt();
        }

        /**
         * Booleans are written as one byte each (1 or 0), which the parcel constructor turns back
         * with != 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (configured ? 1 : 0));
            dest.writeByte((byte) (alarmOn ? 1 : 0));
            dest.writeString(name);
            dest.writeInt(outputIndex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The static CREATOR field is how Android rebuilds a Parcelable, so it must stay public,
         * static and named CREATOR.
         */
        public static final Creator<OutputAlarmConfig> CREATOR = new Creator<OutputAlarmConfig>() {
            @Override
            public OutputAlarmConfig createFromParcel(Parcel in) {
                return new OutputAlarmConfig(in);
            }

            @Override
            public OutputAlarmConfig[] newArray(int size) {
                return new OutputAlarmConfig[size];
            }
        };
    }

    /**
     * The only output-related lock used in the shown code, taken by getOutputAlarmConfigs.
     */
    public final Object outputAlarmLock = new Object();

    // 设备在线状态
    /** Number of the device's alarm outputs, from its login answer. */
    public int flags;
    public int deviceStatusCode = -1;
    public int connectStatus = 0;

    private int pendingState = 0;
    public DeviceConstant.DDNS_DEVICE_SERVER_STATUS ddnsStatus =
            DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NORMAL;

    public final LocalDeviceAbility ability = new LocalDeviceAbility();

    // 回放配置
    public final PlaybackConvertDeviceCompress compressConfig =
            new PlaybackConvertDeviceCompress();

    public long lastUpdateTime = 0;

    public String serialNumber2 = null;

    public int timeout = 5;

    public String sessionInfo;

    @Override
    public final void setId(long id) {
        super.setId(id);
    }

    @Override
    public final String getAddress() {
        return super.getAddress();
    }

    @Override
    public final void setAddress(String address) {
        super.setAddress(address);
    }

    public final void incrementLoginCount() {
        loginCount++;
    }

    /**
     * Paired with incrementLoginCount; the guard below keeps the count from ever going under zero.
     */
    public final void decrementLoginCount() {
        // An extra decrement is logged with a stack trace and ignored, so the count stays at 0
        // rather than -1.
        if (loginCount <= 0) {
            CustomLog.logThrowable(new Throwable("mLoginCount 计算不正确"));
            return;
        }
        loginCount--;
    }

    @Override
    public final String getDomain() {
        return super.getDomain();
    }

    @Override
    public final void setDomain(String domain) {
        super.setDomain(domain);
    }

    public final void setSessionInfo(String sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public final void clearChannels() {
        synchronized (channelLock) {
            allChannels.clear();
            enabledChannels.clear();
        }
    }

    /**
     * Null or empty input changes nothing; otherwise every channel goes into allChannels and only
     * the enabled ones also into enabledChannels, both inside one lock.
     */
    public final void addChannels(ArrayList<LocalChannel> channels) {
        if (channels == null || channels.isEmpty()) {
            return;
        }
        synchronized (channelLock) {
            // Add
            for (LocalChannel channel : channels) {
                if (channel.enabled) {
                    enabledChannels.add(channel);
                }
            }
            allChannels.addAll(channels);
        }
    }

    /**
     * The argument must really be a LocalChannel or the cast throws ClassCastException; the method
     * always returns true and does not check for duplicates.
     */
    public final boolean addChannel(BaseChannel channel) {
        synchronized (channelLock) {
            // Add
            LocalChannel localChannel = (LocalChannel) channel;
            if (localChannel.enabled) {
                enabledChannels.add(localChannel);
            }
            allChannels.add(localChannel);
            return true;
        }
    }

    /**
     * Linear scan by index that returns the first match, so with duplicate indexes the earliest
     * added wins; null when nothing matches.
     */
    public final LocalChannel getChannelById(int channelId) {
        synchronized (channelLock) {
            for (LocalChannel channel : allChannels) {
                if (channel.getIndex() == channelId) {
                    return channel;
                }
            }
            return null;
        }
    }

    /**
     * Same scan as getChannelById, but both type and index must match.
     */
    public final LocalChannel getChannelByTypeAndId(int type, int channelId) {
        synchronized (channelLock) {
            for (LocalChannel channel : allChannels) {
                if (type == channel.type && channel.getIndex() == channelId) {
                    return channel;
                }
            }
            return null;
        }
    }

    /**
     * Returns a shallow copy, so callers can iterate without the lock while the channel objects
     * themselves stay shared.
     */
    public final ArrayList<LocalChannel> getChannels() {
        synchronized (channelLock) {
            return (ArrayList<LocalChannel>) allChannels.clone();
        }
    }

    public final int getChannelCount() {
        synchronized (channelLock) {
            return allChannels.size();
        }
    }

    /**
     * Works on a copy, so the zero-channel filter never alters the stored list; every count and
     * view built on this method therefore depends on the BOOLEAN_KEY_41 preference.
     */
    public final ArrayList<LocalChannel> getEnabledChannels() {
        synchronized (channelLock) {
            ArrayList<LocalChannel> channels =
                    (ArrayList<LocalChannel>) enabledChannels.clone();
            // With the preference off, only the first zero channel is taken out of the copy.
            if (!PreferenceKey.BOOLEAN_KEY_41.get().booleanValue()) {
                for (LocalChannel channel : channels) {
                    if (channel.isZeroChannel()) {
                        channels.remove(channel);
                        // Leaving the loop right after remove avoids the
                        // ConcurrentModificationException the for-each iterator would throw on its
                        // next step.
                        break;
                    }
                }
            }
            return channels;
        }
    }

    public final ArrayList<OutputAlarmConfig> getOutputAlarmConfigs() {
        synchronized (outputAlarmLock) {
            return outputAlarms;
        }
    }

    public final int getEnabledChannelCount() {
        synchronized (channelLock) {
            return getEnabledChannels().size();
        }
    }

    /**
     * Builds a fresh DBLocalDevice from the persisted settings; any field added here must also be
     * read back in loadFromDb or it will be lost on reload.
     */
    public final DBLocalDevice toDbDevice() {
        DBLocalDevice dbDevice = new DBLocalDevice();

        dbDevice.address2 = this.address2;
        dbDevice.serverPort = this.serverPort;
        dbDevice.protocol = this.protocol;

        dbDevice.authType = this.authType;

        dbDevice.serverAddress = this.serverAddress;
        dbDevice.domain2 = this.domain2;
        dbDevice.domainPort = this.domainPort;

        dbDevice.type = this.type;
        dbDevice.hardwareType = this.hardwareType;

        dbDevice.pid = this.pid;

        dbDevice.setId(this.getId());
        dbDevice.subType = this.subType;
        dbDevice.subRate = this.subRate;

        dbDevice.deviceOrder = this.deviceOrder;

        dbDevice.setName(this.getName());
        dbDevice.serialNumber = this.getSerialNumber();
        dbDevice.port = this.port;
        // The enum is stored as its int value and turned back into the enum by
        // REG_MODE_TYPE_ENUM.getMode in loadFromDb.
        dbDevice.regMode = this.regMode.getModeValue();
        dbDevice.setAddress(this.address);
        dbDevice.setDomain(this.domain);

        dbDevice.sessionNo = this.sessionNo;
        dbDevice.regFlag = this.regFlag;
        dbDevice.serialNumber2 = this.serialNumber2;

        dbDevice.timeout = this.timeout;

        dbDevice.sessionInfo = this.sessionInfo;

        return dbDevice;
    }

    /**
     * Mirror of toDbDevice; it overwrites the settings but leaves channels, login state and status
     * fields as they are.
     */
    public final void loadFromDb(DBLocalDevice localDevice) {
        this.address2 = localDevice.address2;
        this.serverPort = localDevice.serverPort;
        this.protocol = localDevice.protocol;

        this.authType = localDevice.authType;

        this.serverAddress = localDevice.serverAddress;
        this.domain2 = localDevice.domain2;
        this.domainPort = localDevice.domainPort;

        this.type = localDevice.type;
        this.hardwareType = localDevice.hardwareType;

        this.pid = localDevice.pid;

        this.id = localDevice.getId();
        this.subType = localDevice.subType;
        this.subRate = localDevice.subRate;

        this.deviceOrder = localDevice.deviceOrder;

        this.setName(localDevice.getName());
        this.setSerialNumber(localDevice.serialNumber);
        this.port = localDevice.port;
        this.regMode =
                DeviceConstant.REG_MODE_TYPE_ENUM.getMode(localDevice.regMode);
        this.address = localDevice.getAddress();
        this.domain = localDevice.getDomain();

        this.sessionNo = localDevice.sessionNo;
        this.regFlag = localDevice.regFlag;
        this.serialNumber2 = localDevice.serialNumber2;

        this.timeout = localDevice.timeout;

        this.sessionInfo = localDevice.sessionInfo;
    }

    @Override
    public final String getDeviceName() {
        return this.getName();
    }

    /**
     * Copies the filtered enabled channels into a new DeviceConfig list, so the interface methods
     * see the same channels as getEnabledChannels.
     */
    @Override
    public final List<DeviceConfig> getChannelInfos() {
        synchronized (channelLock) {
            List<DeviceConfig> r = new ArrayList<DeviceConfig>();
            r.addAll(this.getEnabledChannels());
            return r;
        }
    }

    @Override
    public final int getCameraCount() {
        return this.getEnabledChannelCount();
    }

    @Override
    public final GroupTypeEnum getGroupType() {
        return GroupTypeEnum.LOCALDEVICE;
    }

    /**
     * Backs isEncrypted and setEncrypted; nothing else in this class reads it.
     */
    private boolean cloudOn = false;

    @Override
    public final boolean isEncrypted() {
        return cloudOn;
    }

    /**
     * Backs isShared and setShared and is cleared again by resetState.
     */
    private boolean pushEnabled = false;

    @Override
    public final boolean isShared() {
        return pushEnabled;
    }

    @Override
    public final void setEncrypted(boolean flag) {
        cloudOn = flag;

    }

    @Override
    public final void setShared(boolean flag) {
        pushEnabled = flag;

    }

    public final boolean v() {
        return isOnline();
    }

    @Override
    public final int getFirmwareLevel() {
        return 0;
    }

    @Override
    public final void refreshStatus() {

    }

    @Override
    public final int getChannelNum() {
        return this.getEnabledChannelCount();
    }

    /**
     * Judged only by the filtered enabled count: 4 channels give NVR, while 1 or 0 give IPC.
     */
    @Override
    public final DeviceModel getModel() {
        return getEnabledChannelCount() > 1 ? DeviceModel.NVR
                : DeviceModel.IPC;
    }

    @Override
    public final String getVersion() {
        // the normalised address names this LAN device in the firmware update log
        return M();
    }

    @Override
    public final String getDeviceId() {
        return Long.toString(this.getId());
    }

    @Override
    public final long getAddTime() {
        return this.getId();
    }

    @Override
    public final long getDbId() {
        return this.getId();
    }

    /**
     * True as soon as any enabled channel reports isEnabledA; with no channels the loop never runs
     * and the answer is false.
     */
    @Override
    public final boolean isSupportPtz() {
        for (DeviceConfig channelConfig : this.getChannelInfos()) {
            if (channelConfig.isEnabledA()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isSupportTalk() {
        for (DeviceConfig channelConfig : this.getChannelInfos()) {
            if (channelConfig.isEnabledB()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the device flag and calls setFlagB(false) on each channel from getChannelInfos, so a
     * zero channel left out by the preference filter keeps its flag.
     */
    @Override
    public final void resetState() {
        pushEnabled = false;
        for (DeviceConfig channelConfig : this.getChannelInfos()) {
            channelConfig.setFlagB(false);
        }
    }

    @Override
    public final boolean isSupportP2P() {
        return false;
    }

    @Override
    public final boolean isSupportAlarm() {
        return false;
    }

    @Override
    public final String getCoverUrl() {
        return null;
    }

    /**
     * Picks the single-channel icon pair for 0 or 1 enabled channels and the multi-channel pair
     * otherwise, e.g. 4 channels and online=false give home_dvr_offline.
     */
    public final int d(boolean online) {
        if (this.getEnabledChannelCount() <= 1) {
            return online ? R.drawable.home_ipc
                    : R.drawable.home_ipc_offline;
        } else {
            return online ? R.drawable.home_dvr : R.drawable.home_dvr_offline;
        }
    }

    /**
     * Keeps the enabled channels whose getType2() is not 3, in their original order.
     */
    public final List<DeviceConfig> J() {
        List<DeviceConfig> baseChannels = getChannelInfos();
        List<DeviceConfig> cameraList = new ArrayList<DeviceConfig>();
        // 过滤掉类型为 3 的通道
        for (DeviceConfig baseChannel : baseChannels) {
            if (baseChannel.getType2() != 3) {
                cameraList.add(baseChannel);
            }
        }
        return cameraList;
    }

    @Override
    public final boolean isFavorite() {
        return false;
    }

    @Override
    public final boolean isSubscribed() {
        return false;
    }

    public final String M() {
        return Utils.d(address);
    }

    /**
     * Returns the base address rather than a serial number; getDeviceSerial goes through here too.
     */
    @Override
    public final String getSerial() {
        return super.getAddress();
    }

    @Override
    public final String getIpAddress() {
        return address2;
    }

    public final int P() {
        return userId;
    }

    public final int Q() {
        return 1;
    }

    public final int R() {
        return pid;
    }

    /**
     * Returns whatever userId holds after connectDevice has run; V treats -1 as a failed login.
     */
    public final int S() {
        DeviceLoginManager.getInstance().connectDevice(this);
        return userId;
    }

    /**
     * Called by logout and by V's finally block, so every login made through S in V is matched by
     * one call here.
     */
    public final void T() {
        DeviceLoginManager.getInstance().logoutAfterDelay3(this);
    }

    @Override
    public final int login() {
        return S();
    }

    @Override
    public final void logout() {
        T();
    }

    @Override
    public final int getLoginId() {
        return P();
    }

    public final boolean U() {
        return DeviceLoginManager.getInstance().refreshHttpPort(this);
    }

    /**
     * Logs in, reads the network config and reports whether address2 matches the first or second
     * Ethernet IPv4 address.
     */
    public final boolean V() {
        boolean result = false;
        // When the login fails, nothing is read and the result stays false, and no logout is sent.
        if (S() != -1) {
            try {
                NET_DVR_NETCFG_V30 netcfg_v30 = new NET_DVR_NETCFG_V30();
                // 1000: 读取 NET_DVR_NETCFG_V30 网络配置
                if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId,
                        1000, 0, netcfg_v30)) {
                    // 1.获取主网卡
                    String ipAddr = new String(ByteArrayUtil.trimNullBytes(
                            netcfg_v30.struEtherNet[0].struDVRIP.sIpV4));
                    // 2.获取第二网卡
                    String ipAddr2 = new String(ByteArrayUtil.trimNullBytes(
                            netcfg_v30.struEtherNet[1].struDVRIP.sIpV4));
                    // 3.获取PPPOE
                    String pppoeAddr = new String(ByteArrayUtil.trimNullBytes(
                            netcfg_v30.struPPPoE.struPPPoEIP.sIpV4));
                    if (this.address2 != null
                            && !this.address2.equals(pppoeAddr)) {
                        if (this.address2.equals(ipAddr)) {
                            return true;
                        } else if (this.address2.equals(ipAddr2)) {
                            return true;
                        }
                        return false;
                    }
                }
            } finally {
                // Runs on every path after a successful login, including the early returns, so the
                // session opened by S is always released.
                T();
            }
        }
        return result;
    }

    /**
     * True only for exactly one enabled channel after filtering.
     */
    public final boolean W() {
        return getEnabledChannelCount() == 1;
    }

    public final String X() {
        return domain;
    }

    public final String Y() {
        return this.getSerialNumber();
    }

    @Override
    public final boolean isDefended() {
        return false;
    }

    @Override
    public final boolean isUpgrading() {
        return false;
    }

    @Override
    public final boolean isMultiChannel() {
        return getEnabledChannelCount() > 1;
    }

    @Override
    public final List<DeviceConfig> getDetectorList() {
        return new ArrayList<DeviceConfig>();
    }

    /**
     * Returns the index of the first enabled channel whose isShared matches the argument, or -1
     * when none does.
     */
    @Override
    public final int getChannelNoByShared(boolean isShared) {
        for (LocalChannel channel : getEnabledChannels()) {
            if (channel.isShared() == isShared) {
                return channel.getIndex();
            }
        }
        return -1;
    }

    @Override
    public final int getPort() {
        return port;
    }

    @Override
    public final int getStatusCode() {
        return deviceStatusCode;
    }

    @Override
    public final int getSubType() {
        return subType;
    }

    @Override
    public final String getCategory() {
        return "";
    }

    @Override
    public final String getModelName() {
        return "";
    }

    @Override
    public final void clearCache() {
    }

    @Override
    public final String getDeviceSerial() {
        return getSerial();
    }

    @Override
    public final DeviceModel getDeviceModel() {
        return getModel();
    }

    @Override
    public final String getDeviceType() {
        return String.valueOf(type);
    }
}
