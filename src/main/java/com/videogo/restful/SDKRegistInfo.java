/*
 * Holds an account registration. Seven core fields are fixed in the constructor and read through
 * a() to g(); the public one-letter fields stay open, so callers can set or change them
 * afterwards.
 */
package com.videogo.restful;

/**
 * A registration as the client sends it: the account, its contacts, the terminal that registers it
 * and its area. Fields and accessors keep the short names their caller uses.
 */
public class SDKRegistInfo {
    /**
     * These seven fields are final, so they cannot change after construction; each is returned
     * unchanged by one accessor.
     */
    private final String userName;
    private final String password;
    private final int userType;
    private final String contact;
    private final String domicile;
    private final String phoneNumber;
    private final String smsCode;
    /** company address */
    public String h;
    /** fixed phone */
    public String i;
    /** e-mail */
    public String j;
    /** 1 when the registering terminal's feature code is to be bound */
    public int k;
    /** feature code of the registering terminal */
    public String l;
    /** name of the registering terminal */
    public String m;
    /** sign-in provider, its user id and its access token */
    public String n;
    /**
     * The constructor never sets k, n, o or p; they stay 0 or null until a caller assigns them
     * directly.
     */
    public String o;
    public String p;
    /** referrals */
    public String q;
    /** area id */
    public int r;
    /** registration type: 1 by phone, 2 by e-mail */
    public int s;

    /**
     * Takes sixteen values in a fixed order of position, so swapping two adjacent Strings still
     * compiles without warning; areaId and regType end up in r and s.
     */
    public SDKRegistInfo(String userName, String password, String confirmPassword, int userType, String contact,
                         String domicile, String phoneNumber, String smsCode, String companyAddress, String fixedPhone,
                         String email, String featureCode, String cuName, String referrals, int areaId, int regType) {
        this.userName = userName;
        this.password = password;
        this.userType = userType;
        this.contact = contact;
        this.domicile = domicile;
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
        this.h = companyAddress;
        this.i = fixedPhone;
        this.j = email;
        this.l = featureCode;
        this.m = cuName;
        this.q = referrals;
        this.r = areaId;
        this.s = regType;
    }

    /**
     * a() through g() return, in constructor order, the user name, password, user type, contact,
     * domicile, phone number and SMS code.
     */
    public String a() {
        return userName;
    }

    public String b() {
        return password;
    }

    public int c() {
        return userType;
    }

    public String d() {
        return contact;
    }

    public String e() {
        return domicile;
    }

    public String f() {
        return phoneNumber;
    }

    public String g() {
        return smsCode;
    }
}
