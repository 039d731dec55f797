/*
 * Carries a QR-code Wi-Fi support flag, a comma-separated list of model strings and a URL prefix
 * string. isSupportQrCode splits the list through getQrCodeWifiModelsList and checks each entry
 * for a substring match.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

public class DeviceModelConfig {
    @OptionalReportField(name = "supportQrcodeWifi")
    private boolean supportQrcodeWifi;
    @OptionalReportField(name = "supportQrcodeWifiModels")
    private String supportQrcodeWifiModels;
    @OptionalReportField(name = "devicePreUrl")
    private String devicePreUrl;

    public void setSupportQrcodeWifi(boolean supportQrcodeWifi) {
        this.supportQrcodeWifi = supportQrcodeWifi;
    }

    public boolean isSupportQrcodeWifi() {
        return supportQrcodeWifi;
    }

    public void setSupportQrcodeWifiModels(String supportQrcodeWifiModels) {
        this.supportQrcodeWifiModels = supportQrcodeWifiModels;
    }

    public String getSupportQrcodeWifiModels() {
        return supportQrcodeWifiModels;
    }

    /**
     * Returns null, not an empty array, when the list is null or "". Otherwise it splits on commas
     * without trimming, so "A, B" yields "A" and " B".
     */
    public String[] getQrCodeWifiModelsList() {
        if (supportQrcodeWifiModels != null && !supportQrcodeWifiModels.equals("")) {
            return supportQrcodeWifiModels.split(",");
        }
        return null;
    }

    /**
     * Matches by substring rather than equality, so with the list "C6T" a model "C6" counts as
     * supported, and an empty model matches any non-empty list. A null model throws from indexOf
     * once there is at least one entry. The supportQrcodeWifi flag is not consulted.
     */
    public boolean isSupportQrCode(String model) {
        boolean isSupport = false;
        String[] models = getQrCodeWifiModelsList();
        if (models != null) {
            for (String support : models) {
                if (support.indexOf(model) != -1) {
                    isSupport = true;
                    break;
                }
            }
        }

        return isSupport;
    }

    public String getDevicePreUrl() {
        return devicePreUrl;
    }

    public void setDevicePreUrl(String devicePreUrl) {
        this.devicePreUrl = devicePreUrl;
    }
}
