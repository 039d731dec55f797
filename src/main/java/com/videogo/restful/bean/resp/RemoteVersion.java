/*
 * Holds one version offer as plain fields with getters and setters and checks nothing. Being
 * Serializable, it has only primitive and String fields; a field added later must be serializable
 * too, or Java serialization of the object fails.
 */
package com.videogo.restful.bean.resp;

import java.io.Serializable;

/**
 * The newest client version the server offers: its APK (url, size, MD5), change log and how the
 * update is to be made (update type, silent update).
 */
public class RemoteVersion implements Serializable {
    /**
     * apkSize is a long, so sizes past the int limit of 2147483647 fit; the unit is not fixed
     * here.
     */
    private long apkSize;
    private String apkUrl;
    private String changLog;
    private String latestVersionName;
    private String md5;
    /**
     * updateType and silenceUpdate are int codes with no range check, each 0 on a fresh object.
     */
    private int updateType;
    private int silenceUpdate;

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getChangLog() {
        return changLog;
    }

    public void setChangLog(String changLog) {
        this.changLog = changLog;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getSilenceUpdate() {
        return silenceUpdate;
    }

    public void setSilenceUpdate(int silenceUpdate) {
        this.silenceUpdate = silenceUpdate;
    }
}
