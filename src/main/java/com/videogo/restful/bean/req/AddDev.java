/*
 * Holds the fields of an add-device request on top of the device serial it inherits from
 * BaseDevInfo. Each field is a plain getter and setter pair with no checks, so null or empty
 * values pass through unchanged.
 */
package com.videogo.restful.bean.req;

/**
 * Adds a device to the account: its serial, the verification code on its label, the user type
 * and whether a weak (guest) user is to be deleted ("0"/"1", sent as given).
 */
public class AddDev extends BaseDevInfo {
    private String validateCode;
    private int userType;
    private String deleteWeakUser;

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Despite the is prefix, this returns the String as stored, null when never set.
     */
    public String isDeleteWeakUser() {
        return deleteWeakUser;
    }

    public void setDeleteWeakUser(String deleteWeakUser) {
        this.deleteWeakUser = deleteWeakUser;
    }
}
