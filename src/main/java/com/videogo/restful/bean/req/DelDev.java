/*
 * Holds the fields of a delete-device request over the inherited serial: the terminal's feature
 * code, the two cloud flags and the user type.
 */
package com.videogo.restful.bean.req;

/**
 * Deletes a device from the account; the two flags say whether its cloud-storage subscription
 * and its cloud files go with it.
 */
public class DelDev extends BaseDevInfo {
    private String featureCode;
    /**
     * Both flags are ints stored as given. When unset they read 0, so a request built without
     * calling their setters carries 0 for each.
     */
    private int delCloudSubFlag;
    private int delCloudFlag;
    private int userType;

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public int getDelCloudSubFlag() {
        return delCloudSubFlag;
    }

    public void setDelCloudSubFlag(int delCloudSubFlag) {
        this.delCloudSubFlag = delCloudSubFlag;
    }

    public int getDelCloudFlag() {
        return delCloudFlag;
    }

    public void setDelCloudFlag(int delCloudFlag) {
        this.delCloudFlag = delCloudFlag;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
