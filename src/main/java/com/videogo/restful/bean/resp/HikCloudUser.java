/*
 * Account-level cloud storage record with get/set pairs for coverage type, times, day and size
 * totals, the enable flag and the user identity. Every setter stores its argument unchanged.
 */
package com.videogo.restful.bean.resp;

/**
 * Unlike CloudDeviceInfo, usedSize here is a long like totalSize, and totalDays is a long too, so
 * sizes and days are whole numbers.
 */
public class HikCloudUser {
    private int coverType;
    /**
     * The create, update and expire times are raw strings, with no parsing and no ordering check.
     */
    private String createTime;
    private String expireTime;
    private long totalDays;
    private long totalSize;
    private String updateTime;
    private long usedSize;
    /**
     * userEnable is a raw int code, and the class does not limit it to 0 or 1.
     */
    private int userEnable;
    /**
     * userId and userName are separate strings, and neither is checked for null or empty.
     */
    private String userId;
    private String userName;

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public long getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(long totalDays) {
        this.totalDays = totalDays;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }

    public int getUserEnable() {
        return userEnable;
    }

    public void setUserEnable(int userEnable) {
        this.userEnable = userEnable;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
