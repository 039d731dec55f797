/*
 * Plain holder with public fields. The constructor sets authType and oauth to the same value, and
 * the rest stay null or 0 until the caller fills them.
 */
package com.hikvision.hikconnect.open.common;

/**
 * What a sign-in provider gave for its user: the user id and access token, their expiry, and the
 * provider (authType, oauth) with the provider-side name and password.
 */
public class OpenAccessInfo {
    public String uid;
    public String accessToken;
    public String authType;
    public long expireTime;
    public String oauth;
    public String userName;
    public String password;

    public OpenAccessInfo(String authType) {
        this.authType = authType;
        this.oauth = authType;
    }
}
