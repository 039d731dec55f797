/*
 * Collects device and client details, a root flag and an optional location as private fields with
 * plain accessors on top of BaseInfo. netType and clientVersion are declared again here, so their
 * getters and setters use this class's copies, while BaseInfo keeps the values it copied at
 * construction. ReflectionUtils lists both sets but emits only the inherited ones, because only
 * they carry ReqField.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class ClientReport extends BaseInfo {

    private String deviceModel;

    private String deviceOS;

    private String screenResolution;

    private String ISP;

    private String netType;

    private String clientVersion;

    private String featureCode;

    private int rootFlag;

    /**
     * Boxed values are used here. The unboxing getters return 0 if a value was never set.
     */
    private Double longitude;

    /**
     * Boxed like longitude, and null until setLatitude is called.
     */
    private Double latitude;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public String getISP() {
        return ISP;
    }

    public void setISP(String ISP) {
        this.ISP = ISP;
    }

    /**
     * Returns this class's field, which stays null until setNetType is called, instead of the
     * value BaseInfo copied.
     */
    @Override
    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * Like getNetType, this reads this class's own field and stays null until setClientVersion is
     * called.
     */
    @Override
    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public int getRootFlag() {
        return rootFlag;
    }

    public void setRootFlag(int rootFlag) {
        this.rootFlag = rootFlag;
    }

    /**
     * Returns 0 while longitude is still null.
     */
    public double getLongitude() {
        return longitude != null ? longitude : 0;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns 0 while latitude is still null.
     */
    public double getLatitude() {
        return latitude != null ? latitude : 0;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

}
