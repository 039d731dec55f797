/*
 * Plain account holder with a getter and a setter for each field. copy overwrites this object in
 * place from another, so every reference to it sees the new values without being replaced.
 * Serializable with a fixed version id, so it can be written out and read back.
 */
package com.videogo.accountmgt;

import java.io.Serializable;

/**
 * The logged-in account as the app keeps it: names, contacts, kind and area.
 */
public class UserInfo implements Serializable {
    /**
     * A fixed id means deserialization does not fail with InvalidClassException when the class
     * changes in ways serialization accepts, such as a new field; changing the id breaks reading
     * older data.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private String nickName;
    private String avaterPath;
    private String companyAddress;
    private String contact;
    private String email;
    private String fixedPhone;
    private String location;
    private String phone;
    /**
     * The int fields start at 0 until set, and their setters check no range.
     */
    private int userType;
    private int userMicroportal;
    private int areaId;
    private String areaInfo;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvaterPath() {
        return avaterPath;
    }

    public void setAvaterPath(String avaterPath) {
        this.avaterPath = avaterPath;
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserMicroportal() {
        return userMicroportal;
    }

    public void setUserMicroportal(int userMicroportal) {
        this.userMicroportal = userMicroportal;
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

    /** Takes every value of the other user info, so that holders of this object see them. */
    public void copy(UserInfo other) {
        // A null other throws NullPointerException here, before any field changes. Fields are
        // assigned one by one, so another thread may see a mix of old and new values; copy(this)
        // leaves everything as it was.
        userId = other.userId;
        userName = other.userName;
        nickName = other.nickName;
        avaterPath = other.avaterPath;
        companyAddress = other.companyAddress;
        contact = other.contact;
        email = other.email;
        fixedPhone = other.fixedPhone;
        location = other.location;
        phone = other.phone;
        userType = other.userType;
        userMicroportal = other.userMicroportal;
        areaId = other.areaId;
        // References are assigned as they are, so both objects share the same String instances,
        // which cannot change.
        areaInfo = other.areaInfo;
    }
}
