/*
 * Holds the registration form's values as a plain bean. Every field has a getter and a setter that
 * store and return the value unchanged, with no validation or trimming. String fields are null and
 * ints are 0 until set, so callers must not assume a screen filled every value.
 */
package com.videogo.register;

/**
 * What the old registration screens collect for a new account.
 */
public class RegistInfo {
    private String userName;
    /**
     * The password is stored as typed and returned by getPassword unchanged.
     */
    private String password;
    /**
     * userType and regType are plain ints with no range checked here; the values each screen
     * stores decide their meaning.
     */
    private int userType;
    private String contact;
    /**
     * Area ids appear twice in different shapes: familyAreaId and companyareaId are strings, while
     * mAreaId is an int. Nothing here keeps them consistent.
     */
    private String familyAreaId;
    private String companyareaId;
    private String phoneNum;
    private String vcode;
    private String companyAddress;
    private String mFixedPhone;
    private String email;
    private String referrals;
    private int mAreaId;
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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getFamilyAreaId() {
        return familyAreaId;
    }

    public void setFamilyAreaId(String familyAreaId) {
        this.familyAreaId = familyAreaId;
    }

    public String getCompanyareaId() {
        return companyareaId;
    }

    public void setCompanyareaId(String companyareaId) {
        this.companyareaId = companyareaId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * The accessors keep the m prefix of mFixedPhone and mAreaId in their names, so renaming
     * either field means renaming its accessors and their callers too.
     */
    public String getmFixedPhone() {
        return mFixedPhone;
    }

    public void setmFixedPhone(String mFixedPhone) {
        this.mFixedPhone = mFixedPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferrals() {
        return referrals;
    }

    public void setReferrals(String referrals) {
        this.referrals = referrals;
    }

    public int getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(int mAreaId) {
        this.mAreaId = mAreaId;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }
}
