/*
 * Mutable bean on BaseInfo that gathers every value a registration can carry: account name and
 * password, user type, contact details, an SMS code, a feature code with a flag, an OAuth
 * identity, referrals, an area id and a registration type. Every field has a plain getter and
 * setter with no checks, so each way of registering fills only its own fields and leaves the rest
 * null or 0.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class RegistInfo extends BaseInfo {
    private String userName;
    private String password;
    /**
     * User type as an int code; 0 when not set.
     */
    private int userType;
    private String email;
    private String contact;
    private String domicile;
    private String phoneNumber;
    /**
     * SMS code from the text message, held as a string.
     */
    private String smsCode;
    private String companyAddress;
    private String fixedPhone;
    /**
     * Int flag beside featureCode; the two are set separately, so nothing in this class ties one
     * to the other.
     */
    private int enableFeatureCode;
    private String featureCode;
    private String cuName;
    /**
     * oAuth, oAuthId and oAuthAccToken hold an OAuth identity as three strings.
     */
    private String oAuth;
    private String oAuthId;
    private String oAuthAccToken;
    private String referrals;
    /**
     * Area id and registration type are ints and read 0 when not set.
     */
    private int areaId;
    private int regType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDomicile() {
        return domicile;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public int getEnableFeatureCode() {
        return enableFeatureCode;
    }

    public void setEnableFeatureCode(int enableFeatureCode) {
        this.enableFeatureCode = enableFeatureCode;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getCuName() {
        return cuName;
    }

    public void setCuName(String cuName) {
        this.cuName = cuName;
    }

    /**
     * Accessor names use OAuth with a capital O while the field is oAuth.
     */
    public String getOAuth() {
        return oAuth;
    }

    public void setOAuth(String oAuth) {
        this.oAuth = oAuth;
    }

    public String getOAuthId() {
        return oAuthId;
    }

    public void setOAuthId(String oAuthId) {
        this.oAuthId = oAuthId;
    }

    public String getOAuthAccToken() {
        return oAuthAccToken;
    }

    public void setOAuthAccToken(String oAuthAccToken) {
        this.oAuthAccToken = oAuthAccToken;
    }

    public String getReferrals() {
        return referrals;
    }

    public void setReferrals(String referrals) {
        this.referrals = referrals;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }
}
