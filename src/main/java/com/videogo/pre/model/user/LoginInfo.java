/*
 * Wraps a login reply into a session id, user data and a transfer flag, all read-only after
 * construction.
 */
package com.videogo.pre.model.user;

import com.videogo.restful.bean.resp.LoginRespData;
import com.videogo.restful.bean.resp.UserDto;

/**
 * The result of a login: the session and the account's user data.
 */
public class LoginInfo {
    private String sessionId;
    private UserDto userDto;
    private boolean needTrans;

    /**
     * userDto is never null afterwards: when data or its user info is null, a fresh UserDto
     * holding indexCode is made. With no data at all, sessionId stays null and needTrans stays
     * false.
     */
    public LoginInfo(LoginRespData data, String indexCode) {
        if (data != null) {
            sessionId = data.getSessionId();
            userDto = data.getUserInfo();
            needTrans = data.isNeedTrans();
        }
        if (userDto == null) {
            userDto = new UserDto();
            userDto.setIndexCode(indexCode);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public UserDto getUserDto() {
        return userDto;
    }

    public boolean isNeedTrans() {
        return needTrans;
    }
}
