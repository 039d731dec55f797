/*
 * Mutable bean on BaseInfo for a user's profile: contact, nickname, location, a category code,
 * phone, email, company address and fixed phone. Each field has its own getter and setter with no
 * checks, so a caller sets only what it changes and the rest stay null or 0.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class ModifyUserInfo extends BaseInfo {
    private String contact;
    private String nickName;
    private String location;
    /**
     * Category as an int code; 0 when not set.
     */
    private int category;
    /**
     * phone and fixedPhone are separate fields, so two numbers can both be given.
     */
    private String phone;
    private String email;
    private String companyAddress;
    private String fixedPhone;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
}
