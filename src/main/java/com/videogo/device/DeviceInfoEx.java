/*
 * One device of the account as the app holds it. Cloud values come in through setCloudInfo,
 * setAddresses and setStates, or through copyFrom when the device is loaded again, and they are
 * what the Parcel carries. Abilities are parsed once from the supportExt JSON into a cached map,
 * and every support check reads them as numbers. The camera list has its own monitor and hands out
 * copies. The NetSDK LAN login is made on first need, shared by all channel plays listed in
 * playingChannels, and given up by G when the last play ends or at once by disconnect.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.videogo.camera.CameraInfoEx;
import com.videogo.exception.HCNetSDKException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DeviceConfig;
import unnamed.OptionalReportField;

/**
 * A device of the cloud account: its identity, status, abilities (the support fields the cloud
 * reports), model, channels (cameras) and the addresses it is reached by.
 */
public class DeviceInfoEx implements IDeviceInfo, Parcelable {

    /** status value of a device that is online */
    public static final int STATUS_ONLINE = 1;

    /**
     * It starts empty rather than null, so the text built by getDeviceName, p() and updateCacheUrl
     * never reads "null" before a serial is set.
     */
    private String deviceSerial = "";
    private String deviceId;
    private String deviceName;
    public String model;
    private String version;
    private String pictureUrl;
    private String refreshId;
    /** 1 online, anything else offline */
    private int status;
    private int channelNum;
    private long addTime;
    /** the abilities as the cloud sends them: a JSON object of support_* names to values */
    private String supportExt;
    /**
     * The parsed abilities: null means not parsed yet. supports() fills it, and setSupportExt
     * resets it to null.
     */
    private Map<String, String> supports;
    /**
     * A cache of the parse of model. Every assignment of model also resets this to null, so
     * getDeviceModel parses again.
     */
    private DeviceModel deviceModel;
    /**
     * The same object is also the lock for every camera access. It is never reassigned, so all
     * synchronized blocks guard one list.
     */
    private List<CameraInfoEx> cameraList = new ArrayList<CameraInfoEx>();
    private boolean shared;
    private boolean favorite;

    // addresses
    private String casIp;
    private int casPort;
    private String localIp;
    private int localCmdPort;
    private int localStreamPort;
    private String deviceIp;
    private int devicePort;
    private int cmdPort;
    private String netIp;
    private int netCmdPort;
    private int inLan;
    private int inUpnp;
    private String acsServerIp;
    private int acsServerPort;
    private String acsUserName;
    private String acsUserPwd;
    /**
     * The default NetSDK login user in loginOrThrow until setUserName changes it.
     */
    private String userName = "admin";
    private String userPassword;

    // states
    private int defence;
    public int defenceMode;
    private String defenceArea = "0";
    public int encryptStatus;
    private String encryptPwd;
    private String password;
    private int cloudServiceStatus;
    private int upgradeStatus;
    private int upgradeAvailable;
    private int offlineNotify;
    private int buzzerStatus;
    private int wifiConfigMode;
    private int thirdPartyStatus;
    private String storageInfo;
    /**
     * It mirrors character 1 of statusFlags whenever setStatusFlag writes that index, and
     * setDiskStatus sets it directly.
     */
    private String storageStatus = "0";
    private int privateStatus;
    private int detailState;
    /**
     * Grows on demand in setStatusFlag, padded with '0'.
     */
    private String statusFlags = "";

    public String deviceType = "";
    public String deviceCategory = "";
    public String owner;
    public int groupId;
    public int supportChannelNum;
    public String vtmIp;
    public String vtmDomain;
    public int vtmPort;
    public String operationCode;
    public String encryptKey;
    public int encryptType;
    public String key;
    /**
     * -1 means no LAN login; loginOrThrow returns any other value as the live login.
     */
    public int loginId = -1;
    public DeviceAbility deviceAbility;
    /** what the device told at its LAN login */
    public NET_DVR_DEVICEINFO_V30 netDeviceInfo;
    public DeviceExtStatus extStatus;
    /** the ports the device is mapped to (HiDDNS) once read */
    public HiddnsDeviceInfo portInfo;
    public DoorInfo doorInfo;
    public DoorStatus doorStatus;
    public DoorStatus doorStatusInfo;
    public EntranceGuardConfig entranceGuardConfig = new EntranceGuardConfig();
    public EntranceGuardInfo entranceGuardInfo;
    public OpenDoorConfig openDoorConfig;
    public DeviceWifiInfo wifiInfo;
    public String cachedPassword;
    public String inputPassword;
    public int cloudType;
    public int connectionStatus;
    public int innerStation;
    public int daylightSavingStatus;
    public int defencePlanStatus;
    public String deviceLanguage;
    public String language;
    public int infraredLightStatus;
    public int offlineNotifyStatus;
    public int summerTimeEnabled;
    public int thirdPartyType;
    public int timeFormat;
    public String timePattern;
    public int timePatternValue;
    public int timeZoneCode;
    /** the device's own on/off switch (1 on) */
    public int deviceSwitchStatus;
    /** the alarm tone of the device: 0 intense, 1 soft, 2 silent */
    public int alarmSoundMode;
    public int upgradeProgress;
    public int modelCode;
    public int playLimitTime;
    public int sleepDelay;
    public int ptzSpeed = 4;
    public String cacheKey;
    public boolean isPreRealPlayed;
    public boolean isP2PPreRealPlaying;
    private boolean preRealPlayDisabled;

    // play and list states
    /** the password for the device's own login when playing back its files */
    public String aG;
    /** the password of the cloud copy of its files */
    public String aH;
    /** 1 while pre-connect is switched off for this device */
    public int aU;
    /** devices that belong to this one (the cameras of an N1/R1) */
    public List<DeviceInfoEx> bf;
    /** the last play went through the pre-punched P2P path */
    public boolean bi;
    /** the last local play went through the stream server */
    public boolean bs;
    /** 0 camera list loaded, 1 failed, 2 loading */
    public int bm;
    /** error code of the last list load */
    public int bg;
    /** the permission bits of a shared device */
    public int bp;
    private int shareType;
    private int playType;
    private boolean lanLoginOk;
    private int lastLoginError;
    private boolean listLoading;
    private String belongSerial;
    private int belongChannelNo;
    private int belongFlag;
    private int subDeviceFlag;
    /**
     * It selects which of the two channel numberings b() tries first.
     */
    private boolean analogChannel = true;
    private int netType;
    /**
     * Per group an int[3]: [0] 1 while loading, [1] last error code, [2] 1 once loaded.
     */
    private final Map<Integer, int[]> groupStates = new HashMap<Integer, int[]>();
    /** the channels whose play uses the login */
    private final Set<Integer> playingChannels = new HashSet<Integer>();

    public DeviceInfoEx() {
    }

    // ---- identity

    @Override
    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public String getSerial() {
        return deviceSerial;
    }

    public String getSerialNumber() {
        return deviceSerial;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceID() {
        return deviceId;
    }

    @Override
    public String getName() {
        return deviceName;
    }

    /** the name to show: the device's name, or its model and serial when it has none */
    @Override
    public String getDeviceName() {
        // E.g. no name, model "M1", serial "S1" gives "M1(S1)"; with no model either it gives
        // "(S1)".
        if (TextUtils.isEmpty(deviceName)) {
            return String.format("%s(%s)", TextUtils.isEmpty(model) ? "" : model, deviceSerial);
        }
        return deviceName;
    }

    public String getDisplayName() {
        return getDeviceName();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        // The loop works on the copy from getCameras, so the camera lock is not held while each
        // camera is updated.
        for (CameraInfoEx camera : getCameras()) {
            camera.setDeviceName(deviceName);
        }
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    public String getRefreshId() {
        return refreshId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getCoverUrl() {
        return pictureUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public long getAddTime() {
        return addTime;
    }

    // ---- model

    /** the model found from the model string; OTHER when the string names no known model */
    @Override
    public DeviceModel getDeviceModel() {
        // It is parsed on first read only; copyFrom, setCloudInfo and the Parcel constructor leave
        // it null, so the next read parses the current model.
        if (deviceModel == null) {
            deviceModel = DeviceModel.fromModel(model);
        }
        return deviceModel;
    }

    @Override
    public DeviceModel getModel() {
        return getDeviceModel();
    }

    @Override
    public String getModelName() {
        return model;
    }

    @Override
    public String getCategory() {
        return deviceCategory;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public int getFirmwareLevel() {
        return 0;
    }

    // ---- status

    public int getStatus() {
        return status;
    }

    public void setOnlineStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isOnline() {
        return status == STATUS_ONLINE;
    }

    @Override
    public int getStatusCode() {
        return status;
    }

    public void setDetailState(int detailState) {
        this.detailState = detailState;
    }

    /** sets one character of the status flags (1: the disk status) */
    public void setStatusFlag(int index, char flag) {
        // E.g. flags "" with index 1 and '2' first pads to "00", then gives "02", and
        // storageStatus becomes "2".
        StringBuilder flags = new StringBuilder(statusFlags);
        while (flags.length() <= index) {
            flags.append('0');
        }
        flags.setCharAt(index, flag);
        statusFlags = flags.toString();
        // Only index 1 feeds storageStatus; other indexes change statusFlags alone.
        if (index == 1) {
            storageStatus = String.valueOf(flag);
        }
    }

    public void setDiskStatus(String diskStatus) {
        this.storageStatus = diskStatus;
    }

    public String getStorageStatus() {
        return storageStatus;
    }

    public String getStorageInfo() {
        return storageInfo;
    }

    public boolean isDiskSupported() {
        return getSupportValue("support_disk") == 1;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    @Override
    public void refreshStatus() {
    }

    @Override
    public void resetState() {
        status = 0;
        loginId = -1;
        lanLoginOk = false;
    }

    @Override
    public void clearCache() {
        cacheKey = null;
    }

    // ---- abilities

    /** the abilities, read once from the support fields */
    private synchronized Map<String, String> supports() {
        // Synchronized together with setSupportExt, so a reset cannot land halfway through a
        // parse.
        if (supports == null) {
            supports = new HashMap<String, String>();
            if (!TextUtils.isEmpty(supportExt)) {
                try {
                    JSONObject json = new JSONObject(supportExt);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String name = keys.next();
                        // optString keeps every value as text, so numbers are stored in their
                        // string form and converted later by getSupportValue.
                        supports.put(name, json.optString(name));
                    }
                } catch (JSONException e) {
                    // Bad JSON leaves the map empty, so every ability reads as missing. The empty
                    // map is kept, so parsing is not retried until setSupportExt.
                    e.printStackTrace();
                }
            }
        }
        return supports;
    }

    /** the text of an ability, or null when the device does not report it */
    public String getSupportString(String name) {
        return supports().get(name);
    }

    /** the number of an ability; 0 (not supported) when it is missing or not a number */
    public int getSupportValue(String name) {
        // E.g. "1" gives 1, " 3 " is trimmed to 3, "yes" gives 0, and an unreported name gives 0.
        String value = getSupportString(name);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getSupportInt(String name) {
        return getSupportValue(name);
    }

    public int getCapability(String name) {
        return getSupportValue(name);
    }

    public String getCapabilityValue(String name) {
        return getSupportString(name);
    }

    public int getFeature(String name) {
        return getSupportValue(name);
    }

    public String getSupportExt() {
        return supportExt;
    }

    public synchronized void setSupportExt(String supportExt) {
        this.supportExt = supportExt;
        this.supports = null;
    }

    public int getSupportChannelNum() {
        return supportChannelNum;
    }

    @Override
    public boolean isSupportP2P() {
        return getSupportValue("support_p2p_mode") == 1;
    }

    @Override
    public boolean isSupportAlarm() {
        return getSupportValue("support_defence") == 1;
    }

    @Override
    public boolean isSupportTalk() {
        int talk = getSupportValue("support_talk");
        return talk == 1 || talk == 3;
    }

    @Override
    public boolean isSupportPtz() {
        return getSupportValue("support_ptz") == 1;
    }

    public boolean isSupportUpgrade() {
        return getSupportValue("support_upgrade") == 1;
    }

    public boolean isPortConfigNeeded() {
        // Both must hold: the ability is reported as 1 and no local command port has been set yet
        // (still 0).
        return getSupportValue("support_hiddns_config") == 1 && localCmdPort == 0;
    }

    // ---- channels

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    @Override
    public int getChannelCount() {
        return channelNum;
    }

    @Override
    public boolean isMultiChannel() {
        return channelNum > 1;
    }

    @Override
    public int getCameraCount() {
        return getCameras().size();
    }

    /** the device's cameras (a copy) */
    public List<CameraInfoEx> getCameras() {
        // Callers iterate or change the copy without holding the lock, and their changes never
        // reach the device.
        synchronized (cameraList) {
            return new ArrayList<CameraInfoEx>(cameraList);
        }
    }

    /** the camera of a channel, or null */
    public CameraInfoEx getCameraInfo(int channelNo) {
        synchronized (cameraList) {
            // A linear scan in which the first camera with the channel number wins.
            for (CameraInfoEx camera : cameraList) {
                if (camera.getChannelNo() == channelNo) {
                    return camera;
                }
            }
        }
        return null;
    }

    /** adds cameras of this device that it does not hold yet */
    public void a(List<CameraInfoEx> cameras) {
        if (cameras == null) {
            return;
        }
        synchronized (cameraList) {
            for (CameraInfoEx camera : cameras) {
                // getCameraInfo takes the same monitor again, which Java allows on one thread.
                // Each added camera is seen by the next check, so duplicates in the argument are
                // dropped too: with channels 1 and 2 held, an input of 2, 3, 3 adds one camera 3.
                if (camera != null && getCameraInfo(camera.getChannelNo()) == null) {
                    cameraList.add(camera);
                }
            }
        }
    }

    /** replaces the cameras by the given ones */
    public void setCameraList(List<CameraInfoEx> cameras) {
        synchronized (cameraList) {
            // The clear and the refill run under one lock, so readers see the old list or the new
            // one, never a half-filled one. A null argument leaves the list empty.
            cameraList.clear();
            if (cameras != null) {
                cameraList.addAll(cameras);
            }
        }
    }

    /** drops all cameras */
    public void at() {
        synchronized (cameraList) {
            cameraList.clear();
        }
    }

    /** drops the camera of a channel */
    public void C(int channelNo) {
        synchronized (cameraList) {
            CameraInfoEx camera = getCameraInfo(channelNo);
            if (camera != null) {
                cameraList.remove(camera);
            }
        }
    }

    /** the cameras are known (the list has been loaded) */
    public boolean G() {
        synchronized (cameraList) {
            // This is judged only by the list being non-empty, so a load that returned no cameras
            // reads the same as no load.
            return !cameraList.isEmpty();
        }
    }

    @Override
    public List<DeviceConfig> getChannelInfos() {
        return J();
    }

    /** the cameras as channel configs */
    public List<DeviceConfig> J() {
        // The copy compiles because every CameraInfoEx is a DeviceConfig. It is a fresh list each
        // call, so changing it does not touch the device.
        return new ArrayList<DeviceConfig>(getCameras());
    }

    @Override
    public List<DeviceConfig> getDetectorList() {
        return new ArrayList<DeviceConfig>();
    }

    @Override
    public int getChannelNoByShared(boolean isShared) {
        // The first camera in list order whose shared flag matches wins; -1 when none matches.
        for (CameraInfoEx camera : getCameras()) {
            if (camera.isShared() == isShared) {
                return camera.getChannelNo();
            }
        }
        return -1;
    }

    /** the channel number a LAN login uses: IP channels are numbered from 33 */
    public int b(int channelNo, boolean retried) {
        // A retry flips the guess. E.g. channel 2 with analogChannel true is 2 first and 34 on
        // retry; with it false, 34 first and 2 on retry.
        boolean analog = retried ? !analogChannel : analogChannel;
        return analog ? channelNo : channelNo + 32;
    }

    /** the channels of this device are analog ones (no offset of 32 on the LAN) */
    public boolean aH() {
        return analogChannel;
    }

    // ---- group loading state

    /** notes the loading state of the camera list of a group: loading, and the last error code */
    public void a(int groupId, boolean loading, int errorCode) {
        synchronized (groupStates) {
            // The state array is made on first use. Changing loading and error here leaves the
            // loaded flag [2] as it was.
            int[] state = groupStates.get(groupId);
            if (state == null) {
                state = new int[3];
                groupStates.put(groupId, state);
            }
            state[0] = loading ? 1 : 0;
            state[1] = errorCode;
        }
    }

    /** notes that the cameras of a group have been loaded */
    public void B(int groupId) {
        synchronized (groupStates) {
            int[] state = groupStates.get(groupId);
            if (state == null) {
                state = new int[3];
                groupStates.put(groupId, state);
            }
            // Only the loaded flag is set; loading and error keep their values, or 0 for a new
            // group.
            state[2] = 1;
        }
    }

    /** notes that a group has no camera of this device */
    public void J(int groupId) {
        synchronized (groupStates) {
            // Removing drops all three values, so a later a() or B() for the group starts from
            // zeros.
            groupStates.remove(groupId);
        }
    }

    /** notes whether the device's camera list is loading and with which error it ended */
    public void a(boolean loading, int errorCode) {
        // This device-wide state is kept apart from groupStates; bg keeps the code even after
        // loading ends.
        listLoading = loading;
        bg = errorCode;
    }

    public void h(boolean loading) {
        listLoading = loading;
    }

    /** one line about the device for a debug list */
    public String p() {
        return deviceSerial + " " + getDeviceName() + " status:" + status + " channels:" + channelNum
                + " cameras:" + getCameraCount();
    }

    // ---- sharing

    @Override
    public boolean isShared() {
        return shared;
    }

    @Override
    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /** marks the device shared when the cloud lists it under a share */
    public void updateShareStatus() {
        // E.g. an owner name or a non-zero shareType makes the device shared, and an empty owner
        // with shareType 0 clears a flag earlier set by setShared(true).
        shared = !TextUtils.isEmpty(owner) || shareType != 0;
    }

    /** the kind of share of the device's cameras */
    public void e(int shareType) {
        this.shareType = shareType;
        // A share type of 0 leaves shared as it was; only updateShareStatus can clear it from
        // here.
        if (shareType != 0) {
            shared = true;
        }
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public boolean isSubscribed() {
        return false;
    }

    @Override
    public GroupTypeEnum getGroupType() {
        return GroupTypeEnum.CLOUDDEVICE;
    }

    // ---- defence

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getDefenceStatus() {
        return defence;
    }

    public boolean isDefenceOn() {
        return defence != 0;
    }

    @Override
    public boolean isDefended() {
        return defence != 0;
    }

    public int getDefenceMode() {
        return defenceMode;
    }

    public String getDefenceArea() {
        return defenceArea;
    }

    // ---- encryption and passwords

    public int getEncryptStatus() {
        return encryptStatus;
    }

    public void setEncryptStatus(int encryptStatus) {
        this.encryptStatus = encryptStatus;
    }

    public boolean isEncrypt() {
        return encryptStatus == 1;
    }

    @Override
    public boolean isEncrypted() {
        return encryptStatus == 1;
    }

    @Override
    public void setEncrypted(boolean encrypted) {
        // Any other encryptStatus read before, e.g. 2, becomes 1 or 0 here.
        encryptStatus = encrypted ? 1 : 0;
    }

    /** the double MD5 of the stream password, as the cloud keeps it */
    public String getEncryptPassword() {
        return encryptPwd;
    }

    public String getPasswordHash() {
        return encryptPwd;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    /** the stream password; fromCloud tells a password the cloud knew from one the user typed */
    public void setPassword(String password, boolean fromCloud) {
        this.password = password;
        // Only a cloud-known password reaches aH, so a password typed by the user never replaces
        // the cloud copy.
        if (fromCloud) {
            aH = password;
        }
    }

    /** the verify code of the device, which is its stream password until one is set */
    public void setEncryptKey(String key, boolean save) {
        this.key = key;
        // key is always stored; the stream password is replaced only when save is true, so a
        // verify code can be kept without changing the login password.
        if (save) {
            this.password = key;
        }
    }

    /** the stream password */
    public String aA() {
        return password;
    }

    public boolean isPasswordFree() {
        // Any status other than 1, including 0 or unknown values, counts as password-free.
        return encryptStatus != 1;
    }

    public int getThirdPartyStatus() {
        return thirdPartyStatus;
    }

    // ---- settings

    public int getCloudServiceStatus() {
        return cloudServiceStatus;
    }

    public void setCloudServiceStatus(int cloudServiceStatus) {
        this.cloudServiceStatus = cloudServiceStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public boolean isUpgradeAvailable() {
        return upgradeAvailable == 1;
    }

    @Override
    public boolean isUpgrading() {
        return upgradeStatus == 1;
    }

    public int getOfflineNotify() {
        return offlineNotify;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public int getBuzzerStatus() {
        return buzzerStatus;
    }

    public int getWifiConfigMode() {
        return wifiConfigMode;
    }

    public void setWifiConfigMode(int wifiConfigMode) {
        this.wifiConfigMode = wifiConfigMode;
    }

    // ---- addresses

    public String getCasIp() {
        return casIp;
    }

    public void setCasIp(String casIp) {
        this.casIp = casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public void setCasPort(int casPort) {
        this.casPort = casPort;
    }

    public String getServerIp() {
        return casIp;
    }

    public int getServerPort() {
        return casPort;
    }

    /** the cloud access server the device is reached through */
    @Override
    public String getServerAddress() {
        return casIp;
    }

    /** the key of the device's cloud access session; cleared on disconnect */
    @Override
    public String getServerKey() {
        return encryptKey;
    }

    public String getAcsServerIp() {
        return acsServerIp;
    }

    public int getAcsServerPort() {
        return acsServerPort;
    }

    public String getAccessServerIp() {
        return acsServerIp;
    }

    public int getAccessServerPort() {
        return acsServerPort;
    }

    public String getAcsUserName() {
        return acsUserName;
    }

    public String getAcsUserPwd() {
        return acsUserPwd;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getLocalAddress() {
        return localIp;
    }

    public int getLocalPort() {
        return localCmdPort;
    }

    public int getLocalCmdPort() {
        return localCmdPort;
    }

    public void setLocalCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    public int getLocalStreamPort() {
        return localStreamPort;
    }

    public void setLocalStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    @Override
    public String getIpAddress() {
        // inLan 1 picks the local address; any other value, UPnP included, picks the net one. This
        // is the address loginOrThrow dials.
        return inLan == 1 ? localIp : netIp;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    @Override
    public int getPort() {
        // Paired with getIpAddress: the local command port in the LAN, otherwise the net command
        // port.
        return inLan == 1 ? localCmdPort : netCmdPort;
    }

    public int getCmdPort() {
        return cmdPort;
    }

    public void setCmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    public String getNetIp() {
        return netIp;
    }

    public int getNetCmdPort() {
        return netCmdPort;
    }

    /** 1 when the device is on the phone's LAN */
    public int getInLan() {
        return inLan;
    }

    /** 1 when the device is reachable through a UPnP mapping */
    public int getInUpnp() {
        return inUpnp;
    }

    public void setVtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /** the network the device is on, as reported to statistics */
    public int g() {
        return netType;
    }

    // ---- belonging device (cameras of an N1/R1 recorder)

    /** the serial of the recorder this device records on */
    public String Z() {
        return belongSerial;
    }

    /** the channel of this device on that recorder */
    public int aa() {
        return belongChannelNo;
    }

    /** 1 when the device records on a recorder */
    public int ab() {
        return belongFlag;
    }

    /** 1 when devices belong to this one (see bf) */
    public int aK() {
        return subDeviceFlag;
    }

    // ---- play state

    /** notes the way the last play went (6: pre-punched P2P) */
    public void H(int playType) {
        this.playType = playType;
    }

    public int aE() {
        return playType;
    }

    /** stream parameters for a camera of this device: streamSource 15 through the cloud, 10 from the device */
    public com.oblatix.stream.InitParam a(CameraInfoEx camera, int streamInhibit, int streamSource) {
        com.oblatix.stream.InitParam param = new com.oblatix.stream.InitParam();
        param.szDevSerial = getDeviceSerial();
        param.iChannelNumber = camera.getChannelNo();
        // The channel count comes from channelNum as reported, not from the number of cameras
        // held.
        param.iChannelCount = getChannelNum();
        param.iStreamType = 1;
        param.iStreamSource = streamSource;
        param.iStreamInhibit = streamInhibit;
        param.iStreamTimeOut = 30000;
        param.iClnType = 374;
        return param;
    }

    /** the last LAN login of the device succeeded */
    public boolean aR() {
        return lanLoginOk;
    }

    public void i(boolean lanLoginOk) {
        this.lanLoginOk = lanLoginOk;
    }

    /** notes the error of the last LAN login (-1: none yet) */
    public void E(int error) {
        this.lastLoginError = error;
    }

    public boolean isPreRealPlayDisabled() {
        // Either the local flag or aU set to 1 turns pre-play off.
        return preRealPlayDisabled || aU == 1;
    }

    public void setPreRealPlayFlag(boolean preRealPlayed) {
        this.isPreRealPlayed = preRealPlayed;
    }

    /** a P2P pre-play of the camera may start: the device is online, supports P2P and has the camera */
    public boolean checkPreP2PRealPlay(CameraInfoEx camera) {
        // The camera must belong to this device by channel number only; another device's camera
        // with the same channel number also passes that test.
        return camera != null && isOnline() && getSupportValue("support_p2p_mode") == 1
                && getCameraInfo(camera.getChannelNo()) != null;
    }

    /** forgets the pre-play of this device */
    public void clearPreconnect() {
        isPreRealPlayed = false;
        isP2PPreRealPlaying = false;
    }

    /** releases an intercom (VIS) device's pre-play */
    public void av() {
        clearPreconnect();
    }

    /**
     * Logs in to the device on its LAN (or UPnP) address with the NetSDK, once; later calls give
     * the same login id.
     */
    public synchronized int loginOrThrow() throws HCNetSDKException {
        // Synchronized, so parallel callers share one login instead of opening several; an
        // existing login is returned without calling the SDK.
        if (loginId != -1) {
            return loginId;
        }
        HCNetSDK sdk = HCNetSDK.getInstance();
        NET_DVR_DEVICEINFO_V30 info = new NET_DVR_DEVICEINFO_V30();
        // The login password is userPassword when set, otherwise the stream password, otherwise an
        // empty string.
        String pwd = TextUtils.isEmpty(userPassword) ? password : userPassword;
        int id = sdk.NET_DVR_Login_V30(getIpAddress(), getPort(), userName, pwd == null ? "" : pwd, info);
        if (id < 0) {
            lanLoginOk = false;
            // The code is the SDK's last error offset by 330000, e.g. last error 1 gives 330001.
            // loginId stays -1, so the next call tries again.
            throw new HCNetSDKException("NET_DVR_Login_V30 failed", 330000 + sdk.NET_DVR_GetLastError());
        }
        loginId = id;
        // The device information the SDK filled in during the login is kept for later reads.
        netDeviceInfo = info;
        lanLoginOk = true;
        return id;
    }

    /** logs in like loginOrThrow() but notes a failure instead of throwing; -1 when it failed */
    @Override
    public int login() {
        try {
            return loginOrThrow();
        } catch (HCNetSDKException e) {
            // Only the error code is noted here; lanLoginOk was already set to false by the failed
            // login.
            E(e.getErrorCode());
            return -1;
        }
    }

    public int aD() {
        return login();
    }

    @Override
    public void logout() {
        // Passing false keeps the pre-play flags; only the login and the session keys are dropped.
        disconnect(false);
    }

    @Override
    public int getLoginId() {
        return loginId;
    }

    /** the NetSDK login id to play a channel with */
    public synchronized int F(int channelNo) throws HCNetSDKException {
        // If the login throws, the channel is not recorded, so a failed start needs no matching G
        // call.
        int id = loginOrThrow();
        playingChannels.add(channelNo);
        return id;
    }

    /** the play of a channel ended: the login is given up when no other play uses it */
    public synchronized void G(int channelNo) {
        playingChannels.remove(channelNo);
        // E.g. with plays on channels 1 and 2, G(1) keeps the login and G(2) logs out, unless the
        // device is pre-played, which keeps the login open.
        if (loginId != -1 && !isPreRealPlayed && playingChannels.isEmpty()) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(loginId);
            loginId = -1;
        }
    }

    /** forgets the LAN login and, when asked, the pre-play */
    public void disconnect(boolean clearPreconnect) {
        if (loginId != -1) {
            // The logout runs whatever channels are still listed as playing, so every play sharing
            // the login loses it.
            HCNetSDK.getInstance().NET_DVR_Logout_V30(loginId);
        }
        loginId = -1;
        lanLoginOk = false;
        operationCode = null;
        // encryptKey is what getServerKey returns, so the cloud access session key is gone after a
        // disconnect.
        encryptKey = null;
        if (clearPreconnect) {
            clearPreconnect();
        }
    }

    /** the key the device's cover picture is cached under */
    public void updateCacheUrl() {
        // E.g. no picture gives just the serial, and a picture gives the serial, "_" and the URL's
        // hashCode, so a changed picture gets a new key and the old cover is not reused.
        cacheKey = TextUtils.isEmpty(pictureUrl) ? deviceSerial : deviceSerial + "_" + pictureUrl.hashCode();
    }

    /**
     * Takes over what the cloud sent for the same device loaded again; the local states (LAN
     * login, CAS operation code, pre-play, cameras) stay.
     */
    public void copyFrom(DeviceInfoEx other) {
        if (other == null || other == this) {
            return;
        }
        // Fields not listed here, such as loginId, password, cameras, playingChannels and the
        // group states, keep their local values.
        deviceSerial = other.deviceSerial;
        deviceId = other.deviceId;
        deviceName = other.deviceName;
        model = other.model;
        // The model may have changed, so the cached enum is dropped and parsed again on the next
        // read.
        deviceModel = null;
        version = other.version;
        pictureUrl = other.pictureUrl;
        status = other.status;
        channelNum = other.channelNum;
        addTime = other.addTime;
        // Going through setSupportExt also drops the parsed abilities, so they are read from the
        // new JSON.
        setSupportExt(other.supportExt);
        casIp = other.casIp;
        casPort = other.casPort;
        localIp = other.localIp;
        localCmdPort = other.localCmdPort;
        localStreamPort = other.localStreamPort;
        deviceIp = other.deviceIp;
        devicePort = other.devicePort;
        cmdPort = other.cmdPort;
        netIp = other.netIp;
        netCmdPort = other.netCmdPort;
        inLan = other.inLan;
        inUpnp = other.inUpnp;
        defence = other.defence;
        defenceMode = other.defenceMode;
        encryptStatus = other.encryptStatus;
        encryptPwd = other.encryptPwd;
        cloudServiceStatus = other.cloudServiceStatus;
        upgradeStatus = other.upgradeStatus;
        upgradeAvailable = other.upgradeAvailable;
        offlineNotify = other.offlineNotify;
        shared = other.shared;
        owner = other.owner;
        deviceType = other.deviceType;
        deviceCategory = other.deviceCategory;
        supportChannelNum = other.supportChannelNum;
        vtmIp = other.vtmIp;
        vtmDomain = other.vtmDomain;
        vtmPort = other.vtmPort;
        belongSerial = other.belongSerial;
        belongChannelNo = other.belongChannelNo;
        belongFlag = other.belongFlag;
        // These object fields now point at the same objects as other rather than copies, so later
        // changes to them show in both devices.
        doorInfo = other.doorInfo;
        doorStatus = other.doorStatus;
        doorStatusInfo = other.doorStatusInfo;
        entranceGuardConfig = other.entranceGuardConfig;
        entranceGuardInfo = other.entranceGuardInfo;
        openDoorConfig = other.openDoorConfig;
        extStatus = other.extStatus;
        wifiConfigMode = other.wifiConfigMode;
        wifiInfo = other.wifiInfo;
        portInfo = other.portInfo;
    }

    // ---- filled from the cloud's answer (DeviceItem)

    public void setCloudInfo(String deviceId, String deviceName, String model, String version,
            String pictureUrl, int status, int channelNum, String supportExt, String deviceType,
            String deviceCategory) {
        // Like copyFrom, this resets the cached model and the parsed abilities, so both follow the
        // new values.
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.model = model;
        this.deviceModel = null;
        this.version = version;
        this.pictureUrl = pictureUrl;
        this.status = status;
        this.channelNum = channelNum;
        setSupportExt(supportExt);
        // Nulls become "", keeping the non-null default that string comparisons on these fields
        // rely on.
        this.deviceType = deviceType == null ? "" : deviceType;
        this.deviceCategory = deviceCategory == null ? "" : deviceCategory;
    }

    public void setAddresses(String casIp, int casPort, String localIp, int localCmdPort,
            int localStreamPort, String netIp, int netCmdPort, int inLan, int inUpnp) {
        this.casIp = casIp;
        this.casPort = casPort;
        this.localIp = localIp;
        this.localCmdPort = localCmdPort;
        this.localStreamPort = localStreamPort;
        this.netIp = netIp;
        this.netCmdPort = netCmdPort;
        this.inLan = inLan;
        this.inUpnp = inUpnp;
    }

    public void setStates(int defence, int encryptStatus, String encryptPwd, int cloudServiceStatus,
            int upgradeAvailable, int offlineNotify) {
        this.defence = defence;
        this.encryptStatus = encryptStatus;
        this.encryptPwd = encryptPwd;
        this.cloudServiceStatus = cloudServiceStatus;
        this.upgradeAvailable = upgradeAvailable;
        this.offlineNotify = offlineNotify;
    }

    // ---- Parcelable: the cloud values travel, local states do not

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; adding a field means
        // adding it at the same place in both.
        dest.writeString(deviceSerial);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(model);
        dest.writeString(version);
        dest.writeString(pictureUrl);
        dest.writeInt(status);
        dest.writeInt(channelNum);
        dest.writeString(supportExt);
        dest.writeString(deviceType);
        dest.writeString(deviceCategory);
        dest.writeString(casIp);
        dest.writeInt(casPort);
        dest.writeString(localIp);
        dest.writeInt(localCmdPort);
        dest.writeInt(localStreamPort);
        dest.writeString(netIp);
        dest.writeInt(netCmdPort);
        dest.writeInt(inLan);
        dest.writeInt(inUpnp);
        dest.writeInt(defence);
        dest.writeInt(encryptStatus);
        dest.writeString(encryptPwd);
        dest.writeInt(cloudServiceStatus);
        // A boolean travels as an int, 1 or 0, and is read back by comparing with 1.
        dest.writeInt(shared ? 1 : 0);
        // The cameras go as a typed list, which relies on CameraInfoEx being Parcelable with its
        // own CREATOR.
        dest.writeTypedList(getCameras());
    }

    protected DeviceInfoEx(Parcel in) {
        // Fields not in the Parcel keep their initial values, e.g. loginId -1 and userName
        // "admin", so a copy from a Parcel never carries a live login.
        deviceSerial = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        model = in.readString();
        version = in.readString();
        pictureUrl = in.readString();
        status = in.readInt();
        channelNum = in.readInt();
        supportExt = in.readString();
        deviceType = in.readString();
        deviceCategory = in.readString();
        casIp = in.readString();
        casPort = in.readInt();
        localIp = in.readString();
        localCmdPort = in.readInt();
        localStreamPort = in.readInt();
        netIp = in.readString();
        netCmdPort = in.readInt();
        inLan = in.readInt();
        inUpnp = in.readInt();
        defence = in.readInt();
        encryptStatus = in.readInt();
        encryptPwd = in.readString();
        cloudServiceStatus = in.readInt();
        shared = in.readInt() == 1;
        // Field initializers run before this body, so cameraList already exists and is filled in
        // place.
        in.readTypedList(cameraList, CameraInfoEx.CREATOR);
    }

    /** the doors of a door station */
    @OptionalReportField
    public static class DoorInfo {
        @OptionalReportField(name = "doorCount")
        public int doorCount;
    }

    /** the state of a door: state 1 / status 1 closed, other values open */
    @OptionalReportField
    public static class DoorStatus {
        @OptionalReportField(name = "state")
        public int state;
        @OptionalReportField(name = "status")
        public int status;
    }

    /** how long (seconds) a door stays open */
    @OptionalReportField
    public static class EntranceGuardConfig {
        @OptionalReportField(name = "doorTime")
        public int doorTime;
    }

    /** guardType 1: the device is an entrance guard (door station) */
    @OptionalReportField
    public static class EntranceGuardInfo {
        @OptionalReportField(name = "guardType")
        public int guardType;
    }

    @OptionalReportField
    public static class OpenDoorConfig {
        @OptionalReportField(name = "openDuration")
        public int openDuration;
    }

    /**
     * Android finds this Parcelable's factory by the static field name CREATOR, so the name must
     * stay.
     */
    public static final Creator<DeviceInfoEx> CREATOR = new Creator<DeviceInfoEx>() {
        @Override
        public DeviceInfoEx createFromParcel(Parcel source) {
            return new DeviceInfoEx(source);
        }

        @Override
        public DeviceInfoEx[] newArray(int size) {
            return new DeviceInfoEx[size];
        }
    };

    @Override
    public int getChannelStatus() {
        // It reports bm, the load state of the camera list, not the online status.
        return bm;
    }

    @Override
    public String getOwnerName() {
        // A device without an owner gives "" instead of null.
        return owner == null ? "" : owner;
    }
}
