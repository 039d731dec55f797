/*
 * Plain status bean with six int codes for defence, disk, online, privacy, upgrade state and
 * upgrade progress. Each code has a get/set pair that stores the value unchanged.
 */
package com.videogo.restful.bean.resp;

/**
 * A device's status as /api/device/getStatus answers it.
 */
public class DevStatus {
    private int defence;
    /**
     * These codes stay 0 until set, so an unset status cannot be told apart from a 0 that was
     * actually sent.
     */
    private int diskStatus;
    private int onlineStatus;
    private int privateStatus;
    /**
     * upgradeProgress is a raw int. The class does not bound it to 0..100 or tie it to
     * upgradeStatus.
     */
    private int upgradeProgress;
    private int upgradeStatus;

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getDiskStatus() {
        return diskStatus;
    }

    public void setDiskStatus(int diskStatus) {
        this.diskStatus = diskStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
