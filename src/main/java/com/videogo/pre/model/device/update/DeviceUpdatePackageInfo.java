/*
 * Read-only description of one firmware package with no setters, so its values stay null or 0
 * unless the object is filled by other means.
 */
package com.videogo.pre.model.device.update;

/** A firmware package offered for a device: where to download it, its size, MD5 and firmware code. */
public class DeviceUpdatePackageInfo {
    private String firmwareCode;
    private String packageUrl;
    private String localFileName;
    private String md5;
    /**
     * A long, so package sizes beyond the int range of about 2 GB still fit.
     */
    private long packageSize;

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public String getMd5() {
        return md5;
    }

    public long getPackageSize() {
        return packageSize;
    }
}
