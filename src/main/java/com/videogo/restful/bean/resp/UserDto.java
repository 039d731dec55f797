/*
 * Holds the account's profile, contact, login and area fields as plain members with getters and
 * setters. Nothing is validated, parsed or derived; strings stay null and ints 0 until a setter
 * runs, and LoginRespData carries one of these as userInfo.
 */
package com.videogo.restful.bean.resp;

/**
 * The account's user data as the login and user-info answers carry it.
 */
public class UserDto {
    /**
     * avatarPath is stored as given; this class does not resolve it against a domain.
     */
    private String avatarPath;
    /**
     * category and userType are int codes with no range check.
     */
    private int category;
    /**
     * companyAddress, homeTitle and location are free strings stored as given.
     */
    private String companyAddress;
    /**
     * contact, email, phone and fixedPhone are independent strings; none is checked for format or
     * kept in step with the others.
     */
    private String contact;
    private String email;
    private String fixedPhone;
    private String homeTitle;
    /**
     * indexCode is kept as opaque text.
     */
    private String indexCode;
    /**
     * lastLoginDevice, lastLoginTime and registerTime stay unparsed text, so ordering by them is
     * textual.
     */
    private String lastLoginDevice;
    private String lastLoginTime;
    private String location;
    private String phone;
    private String registerTime;
    /**
     * score is a plain int with no bound.
     */
    private int score;
    private int userType;
    /**
     * areaId and areaInfo are set separately; nothing ties the number to the text, so they can
     * disagree.
     */
    private int areaId;
    private String areaInfo;
    /**
     * These domains duplicate same-named fields of LoginRespData; neither class copies them, so
     * the two copies can differ.
     */
    private String httpDomain;
    private String areaDomain;

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public String getLastLoginDevice() {
        return lastLoginDevice;
    }

    public void setLastLoginDevice(String lastLoginDevice) {
        this.lastLoginDevice = lastLoginDevice;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getHttpDomain() {
        return httpDomain;
    }

    public void setHttpDomain(String httpDomain) {
        this.httpDomain = httpDomain;
    }

    public String getAreaDomain() {
        return areaDomain;
    }

    public void setAreaDomain(String areaDomain) {
        this.areaDomain = areaDomain;
    }
}
