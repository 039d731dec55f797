/*
 * Device entry filled from the server JSON and turned into the app's DeviceInfoEx by
 * convToDeviceInfo. The flat fields are passed in groups through setCloudInfo, setAddresses and
 * setStates, and their positional argument orders must match those methods. The door, guard,
 * Wi-Fi, extended status and port objects are handed over by reference. The conversion ends with
 * updateShareStatus, after every other value is in place.
 */
package com.videogo.restful.bean.resp;

import com.videogo.device.DeviceExtStatus;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceWifiInfo;
import com.videogo.device.HiddnsDeviceInfo;

import unnamed.OptionalReportField;

/**
 * A device as the cloud lists it ("deviceInfos" of the device and camera lists).
 */
public class DeviceItem {
    @OptionalReportField(name = "deviceSerial")
    private String deviceSerial;
    @OptionalReportField(name = "deviceId")
    private String deviceId;
    @OptionalReportField(name = "name")
    private String name;
    @OptionalReportField(name = "fullModel")
    private String fullModel;
    @OptionalReportField(name = "version")
    private String version;
    @OptionalReportField(name = "picUrl")
    private String picUrl;
    /** 1 online */
    @OptionalReportField(name = "status")
    private int status;
    @OptionalReportField(name = "channelNumber")
    private int channelNumber;
    /** the abilities: a JSON object of support_* names to values */
    @OptionalReportField(name = "supportExt")
    private String supportExt;
    @OptionalReportField(name = "deviceType")
    private String deviceType;
    @OptionalReportField(name = "category")
    private String category;
    @OptionalReportField(name = "casIp")
    private String casIp;
    @OptionalReportField(name = "casPort")
    private int casPort;
    @OptionalReportField(name = "localIp")
    private String localIp;
    @OptionalReportField(name = "localCmdPort")
    private int localCmdPort;
    @OptionalReportField(name = "localStreamPort")
    private int localStreamPort;
    @OptionalReportField(name = "netIp")
    private String netIp;
    @OptionalReportField(name = "netCmdPort")
    private int netCmdPort;
    @OptionalReportField(name = "inLan")
    private int inLan;
    @OptionalReportField(name = "inUpnp")
    private int inUpnp;
    @OptionalReportField(name = "defence")
    private int defence;
    @OptionalReportField(name = "isEncrypt")
    private int isEncrypt;
    @OptionalReportField(name = "encryptPwd")
    private String encryptPwd;
    @OptionalReportField(name = "cloudServiceStatus")
    private int cloudServiceStatus;
    @OptionalReportField(name = "upgradeAvailable")
    private int upgradeAvailable;
    @OptionalReportField(name = "offlineNotify")
    private int offlineNotify;
    /** who shared the device (empty for the account's own devices) */
    @OptionalReportField(name = "owner")
    private String owner;
    /** a door station's door, doors, open time and guard (the door's status also fills doorStatusInfo) */
    @OptionalReportField(name = "doorStatus")
    private DeviceInfoEx.DoorStatus doorStatus;
    @OptionalReportField(name = "doorInfo")
    private DeviceInfoEx.DoorInfo doorInfo;
    @OptionalReportField(name = "openDoorConfig")
    private DeviceInfoEx.OpenDoorConfig openDoorConfig;
    /**
     * Unlike the other nested objects, this one starts as an empty EntranceGuardConfig. Unless the
     * parser replaces it, the converted device gets a fresh config and not null.
     */
    @OptionalReportField(name = "entranceGuardConfig")
    private DeviceInfoEx.EntranceGuardConfig entranceGuardConfig = new DeviceInfoEx.EntranceGuardConfig();
    @OptionalReportField(name = "entranceGuardInfo")
    private DeviceInfoEx.EntranceGuardInfo entranceGuardInfo;
    /** the alarm duration and function key (-1: none), the Wi-Fi (mode 3: joined again by a reset) and the HiDDNS ports */
    @OptionalReportField(name = "extStatus")
    private DeviceExtStatus extStatus;
    @OptionalReportField(name = "wifiConfigMode")
    private int wifiConfigMode;
    @OptionalReportField(name = "wifiInfo")
    private DeviceWifiInfo wifiInfo;
    @OptionalReportField(name = "portInfo")
    private HiddnsDeviceInfo portInfo;

    public DeviceInfoEx convToDeviceInfo() {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial(deviceSerial);
        // This call is positional, and many of its arguments are strings (deviceId, name,
        // fullModel, version, picUrl, supportExt, deviceType, category). A swapped order therefore
        // compiles without error.
        device.setCloudInfo(deviceId, name, fullModel, version, picUrl, status, channelNumber, supportExt,
                deviceType, category);
        // channelNumber is also written straight into supportChannelNum, in addition to going
        // through setCloudInfo.
        device.supportChannelNum = channelNumber;
        // The order is casIp and casPort, then localIp with its command and stream ports, then
        // netIp, netCmdPort, inLan and inUpnp. These ports and flags are all ints, so a swap
        // between them goes unnoticed.
        device.setAddresses(casIp, casPort, localIp, localCmdPort, localStreamPort, netIp, netCmdPort, inLan,
                inUpnp);
        // The raw ints are passed as they are, so isEncrypt reaches setStates as an int.
        // CameraItem, by contrast, turns it into a boolean first.
        device.setStates(defence, isEncrypt, encryptPwd, cloudServiceStatus, upgradeAvailable, offlineNotify);
        device.owner = owner;
        device.doorStatus = doorStatus;
        // The same DoorStatus object goes into both doorStatus and doorStatusInfo, so a change
        // made through one field shows through the other.
        device.doorStatusInfo = doorStatus;
        device.doorInfo = doorInfo;
        device.openDoorConfig = openDoorConfig;
        device.entranceGuardConfig = entranceGuardConfig;
        device.entranceGuardInfo = entranceGuardInfo;
        // These nested objects are shared, not copied, so the DeviceItem and the device point to
        // the same instances.
        device.extStatus = extStatus;
        device.setWifiConfigMode(wifiConfigMode);
        device.wifiInfo = wifiInfo;
        device.portInfo = portInfo;
        // Runs after every field above is assigned, so whatever it reads is already in place.
        // Moving it earlier would let it see default values.
        device.updateShareStatus();
        return device;
    }
}
