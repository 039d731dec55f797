/*
 * Realm-stored playback connection data for one camera, keyed by camera ID: channel, device
 * serial, stream URL, video level and capability. It can be filled from a CameraInfoEx. compare
 * then tells whether the stored stream URL, video level and capability still match a given
 * CameraInfoEx. The public getters and setters route through the realmGet$/realmSet$ accessors, so
 * a Realm proxy subclass can override those accessors to read and write the database instead of
 * the plain fields.
 */
package com.videogo.pre.model.camera;

import com.videogo.camera.CameraInfoEx;
import com.videogo.util.Utils;

import unnamed.CameraConnectionInfoAccessor;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

/**
 * @Description: 用于设备对应的播放URL
 */
@RealmClass
public class CameraConnectionInfo implements CameraConnectionInfoAccessor,RealmModel {
    /**
     * Primary key, also the key field registered by the DAO, so one camera ID maps to one row.
     */
    @PrimaryKey
    String cameraId;
    int channelNo;
    String deviceSerial;
    String streamBizUrl;

    /**
     * Both constructors set this to -1 before any other value is applied.
     */
    int videoLevel;

    String capability;

    public CameraConnectionInfo(CameraInfoEx cameraInfo) {
        // On a Realm proxy instance, the object context is injected before the default-setting
        // writes below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are written first, then replaced by the camera's values; a null capability from
        // the camera overwrites the "" default.
        realmSet$videoLevel(-1);
        realmSet$capability("");
        setCameraId(cameraInfo.getCameraId());
        setDeviceSerial(cameraInfo.getDeviceSerial());
        setChannelNo(cameraInfo.getChannelNo());
        setStreamBizUrl(cameraInfo.streamBizUrl);
        setVideoLevel(cameraInfo.getVideoLevel());
        setCapability(cameraInfo.getCapability());
    }

    /**
     * No-argument form, used by the DAO's copy; it leaves ID, serial and URL null and the channel
     * 0.
     */
    public CameraConnectionInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$videoLevel(-1);
        realmSet$capability("");
    }

    public String getCameraId() {
        return realmGet$cameraId();
    }

    public void setCameraId(String cameraId) {
        realmSet$cameraId(cameraId);
    }

    public int getChannelNo() {
        return realmGet$channelNo();
    }

    public void setChannelNo(int channelNo) {
        realmSet$channelNo(channelNo);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public String getStreamBizUrl() {
        return realmGet$streamBizUrl();
    }

    public void setStreamBizUrl(String streamBizUrl) {
        realmSet$streamBizUrl(streamBizUrl);
    }

    public int getVideoLevel() {
        return realmGet$videoLevel();
    }

    public void setVideoLevel(int videoLevel) {
        realmSet$videoLevel(videoLevel);
    }

    public String getCapability() {
        return realmGet$capability();
    }

    public void setCapability(String capability) {
        realmSet$capability(capability);
    }

    /**
     * 与CameraInfoEx的播放地址、清晰度和能力集是否相同
     */
    public boolean compare(CameraInfoEx cam) {
        // True only when all three values match; camera ID, serial and channel are not compared.
        return Utils.isEqual(realmGet$streamBizUrl(), cam.streamBizUrl) && realmGet$videoLevel() == cam.getVideoLevel()
                && Utils.isEqual(realmGet$capability(), cam.getCapability());
    }

    /**
     * Plain field accessors; on a Realm proxy they are overridden, which is why the rest of the
     * class uses them instead of the fields.
     */
    @Override
    public String realmGet$cameraId() {
        return cameraId;
    }

    @Override
    public String realmGet$capability() {
        return capability;
    }

    @Override
    public int realmGet$channelNo() {
        return channelNo;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public String realmGet$streamBizUrl() {
        return streamBizUrl;
    }

    @Override
    public int realmGet$videoLevel() {
        return videoLevel;
    }

    @Override
    public void realmSet$cameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void realmSet$capability(String capability) {
        this.capability = capability;
    }

    @Override
    public void realmSet$channelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$streamBizUrl(String streamBizUrl) {
        this.streamBizUrl = streamBizUrl;
    }

    @Override
    public void realmSet$videoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
