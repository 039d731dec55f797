/*
 * Gathers the fields of a login answer into one bean: session and user ids, integer switches,
 * domains, nested user objects and the terminal binding state with its list. Every member is a
 * plain field with a getter and setter; nothing is validated, defaulted beyond Java's zeros and
 * nulls, or derived from another field.
 */
package com.videogo.restful.bean.resp;

/**
 * What a login answer holds: the session, the account's domains and user data, and its terminals.
 */
public class LoginRespData {
    /**
     * SSP keeps its capitals, so its accessors are getSSP and setSSP, and java.beans introspection
     * reports the property as SSP rather than sSP.
     */
    private int SSP;
    private String sessionId;
    private String userId;
    /**
     * enableP2P, enableUserCloud, https, userBindType and cloudserviceShield are int codes, not
     * booleans; each reads 0 on a fresh object.
     */
    private int enableP2P;
    private int enableUserCloud;
    private String userCode;
    private int https;
    /**
     * minute and second are two separate ints; nothing here combines or bounds them, so second may
     * exceed 59.
     */
    private int minute;
    private int second;
    private String authType;
    private int userBindType;
    private int cloudserviceShield;
    /**
     * These two domains are separate from the same-named fields of userInfo; neither class copies
     * one into the other, so they can disagree.
     */
    private String areaDomain;
    private String httpDomain;
    /**
     * Both nested objects are held by reference and stay null until set.
     */
    private UserDto userInfo;
    private HikCloudUser hikCloudUser;
    /**
     * bindTerminal, openTerminal, limit and phone mirror TerminalStatus, whose first two are named
     * isBindTerminal and isOpenTerminal, so copying between the classes needs an explicit mapping.
     */
    private int bindTerminal;
    private int openTerminal;
    /**
     * needTrans is the only boolean here, so its getter takes the isNeedTrans form.
     */
    private boolean needTrans;
    private int limit;
    private String phone;
    /**
     * Written as java.util.List since the file has no imports; the list is stored and returned as
     * the same reference, so a caller's later changes show through.
     */
    private java.util.List<BindTerminal> bindTerminalList;

    public int getSSP() {
        return SSP;
    }

    public void setSSP(int SSP) {
        this.SSP = SSP;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEnableP2P() {
        return enableP2P;
    }

    public void setEnableP2P(int enableP2P) {
        this.enableP2P = enableP2P;
    }

    public int getEnableUserCloud() {
        return enableUserCloud;
    }

    public void setEnableUserCloud(int enableUserCloud) {
        this.enableUserCloud = enableUserCloud;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getHttps() {
        return https;
    }

    public void setHttps(int https) {
        this.https = https;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public int getUserBindType() {
        return userBindType;
    }

    public void setUserBindType(int userBindType) {
        this.userBindType = userBindType;
    }

    public int getCloudserviceShield() {
        return cloudserviceShield;
    }

    public void setCloudserviceShield(int cloudserviceShield) {
        this.cloudserviceShield = cloudserviceShield;
    }

    public String getAreaDomain() {
        return areaDomain;
    }

    public void setAreaDomain(String areaDomain) {
        this.areaDomain = areaDomain;
    }

    public String getHttpDomain() {
        return httpDomain;
    }

    public void setHttpDomain(String httpDomain) {
        this.httpDomain = httpDomain;
    }

    public UserDto getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserDto userInfo) {
        this.userInfo = userInfo;
    }

    public HikCloudUser getHikCloudUser() {
        return hikCloudUser;
    }

    public void setHikCloudUser(HikCloudUser hikCloudUser) {
        this.hikCloudUser = hikCloudUser;
    }

    public int getBindTerminal() {
        return bindTerminal;
    }

    public void setBindTerminal(int bindTerminal) {
        this.bindTerminal = bindTerminal;
    }

    public int getOpenTerminal() {
        return openTerminal;
    }

    public void setOpenTerminal(int openTerminal) {
        this.openTerminal = openTerminal;
    }

    public boolean isNeedTrans() {
        return needTrans;
    }

    public void setNeedTrans(boolean needTrans) {
        this.needTrans = needTrans;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public java.util.List<BindTerminal> getBindTerminalList() {
        return bindTerminalList;
    }

    public void setBindTerminalList(java.util.List<BindTerminal> bindTerminalList) {
        this.bindTerminalList = bindTerminalList;
    }
}
