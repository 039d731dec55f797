/*
 * Mutable bean on BaseDevInfo with an encryption flag, the old and new passwords, a feature code
 * and a validate code.
 */
package com.videogo.restful.bean.req;

/** Request of /api/device/updateEncrypt: turns video encryption on or off, or changes its password. */
public class UpdateDevEncrypt extends BaseDevInfo {
    /**
     * Int flag for encryption on or off; 0 when not set.
     */
    private int isEncrypt;
    /**
     * Old and new passwords are separate strings; this class does not compare them.
     */
    private String oldPassword;
    private String password;
    /**
     * featurCode is spelled this way in the field and in both accessors, so renaming one alone
     * leaves the others behind.
     */
    private String featurCode;
    private String validateCode;

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFeaturCode() {
        return featurCode;
    }

    public void setFeaturCode(String featurCode) {
        this.featurCode = featurCode;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

}
