/*
 * Turns a login response into a LoginRespData. checkResult tests the top-level resultCode before
 * any field is read. The required parts are loginResp and its nested userDto, each read with
 * getJSONObject, which throws JSONException when absent. The optional parts are hikCloudUser,
 * needTrans, terminalObject and its terminalList. Each is guarded, so a missing part is skipped
 * and its LoginRespData setter is not called.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.BindTerminal;
import com.videogo.restful.bean.resp.HikCloudUser;
import com.videogo.restful.bean.resp.LoginRespData;
import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResp extends BaseResponse {

    public LoginResp() {
        this.type = 4103;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        LoginRespData loginRespData = new LoginRespData();
        UserDto userDto;
        HikCloudUser hikCloudUser;
        // The text is parsed before checkResult, so malformed text throws JSONException here;
        // checkResult then parses the same text again.
        JSONObject resJson = new JSONObject(response);
        checkResult(response);
        JSONObject loginRespJson = resJson.getJSONObject("loginResp");
        userDto = new UserDto();
        hikCloudUser = new HikCloudUser();

        // ssp and https default to 1 when absent. The other numbers here use optInt's default of
        // 0, and the strings use optString's empty default.
        loginRespData.setSSP(loginRespJson.optInt("ssp", 1));
        loginRespData.setSessionId(loginRespJson.optString("sessionId"));
        // userId comes from the top level here and is replaced by terminalObject's userId when
        // that object is present.
        loginRespData.setUserId(resJson.optString("userId"));
        loginRespData.setEnableP2P(loginRespJson.optInt("enableP2PNew"));
        loginRespData.setEnableUserCloud(loginRespJson.optInt("enableUserCloud"));
        loginRespData.setUserCode(loginRespJson.optString("userCode"));
        loginRespData.setHttps(loginRespJson.optInt("https", 1));
        loginRespData.setMinute(loginRespJson.optInt("minute"));
        loginRespData.setSecond(loginRespJson.optInt("second"));
        loginRespData.setAuthType(loginRespJson.optString("authType"));
        loginRespData.setUserBindType(loginRespJson.optInt("userBindType"));
        loginRespData.setCloudserviceShield(loginRespJson.optInt("cloudserviceShield"));

        // areaDomain and httpDomain are read from userDto into LoginRespData itself; httpDomain is
        // also copied into the UserDto below.
        JSONObject jsonObject = loginRespJson.getJSONObject("userDto");
        loginRespData.setAreaDomain(jsonObject.optString("areaDomain", ""));
        loginRespData.setHttpDomain(jsonObject.optString("httpDomain", ""));
        userDto.setAvatarPath(getStringOrEmpty("avatarPath", jsonObject));
        userDto.setCategory(jsonObject.optInt("category", 0));
        userDto.setCompanyAddress(getStringOrEmpty("companyAddress", jsonObject));
        userDto.setContact(getStringOrEmpty("contact", jsonObject));
        userDto.setEmail(getStringOrEmpty("email", jsonObject));
        userDto.setFixedPhone(getStringOrEmpty("fixedPhone", jsonObject));
        userDto.setHomeTitle(getStringOrEmpty("homeTitle", jsonObject));
        // Unlike GetUserInfoResp, this reads indexCode with optString, so a missing value becomes
        // an empty string instead of throwing.
        userDto.setIndexCode(jsonObject.optString("indexCode"));
        userDto.setLastLoginDevice(jsonObject.optString("lastLoginDevice", ""));
        userDto.setLastLoginTime(jsonObject.optString("lastLoginTime", ""));
        userDto.setLocation(getStringOrEmpty("location", jsonObject));
        userDto.setPhone(jsonObject.optString("phone", ""));
        userDto.setRegisterTime(jsonObject.optString("registerTime", ""));
        userDto.setScore(jsonObject.optInt("score", 0));
        userDto.setUserType(jsonObject.optInt("userType", 0));
        userDto.setAreaId(jsonObject.optInt("areaId", -1));
        userDto.setAreaInfo(jsonObject.optString("areaName", ""));
        userDto.setHttpDomain(jsonObject.optString("httpDomain", ""));
        loginRespData.setUserInfo(userDto);

        JSONObject hikCloudUserObject = null;
        // getJSONObject throws when the key is missing or its value is not an object. The catch
        // logs and leaves hikCloudUserObject null, so setHikCloudUser is not called.
        try{
            hikCloudUserObject = loginRespJson.getJSONObject("hikCloudUser");
        }catch(Exception e){
            LogUtil.b("LoginResp", "no hikCloudUser");
        }
        if(hikCloudUserObject != null){
            hikCloudUser.setCoverType(hikCloudUserObject.optInt("coverType"));
            hikCloudUser.setCreateTime(hikCloudUserObject.optString("createTime"));
            hikCloudUser.setExpireTime(hikCloudUserObject.optString("expireTime"));
            hikCloudUser.setTotalDays(hikCloudUserObject.optLong("totalDays"));
            hikCloudUser.setTotalSize(hikCloudUserObject.optLong("totalSize"));
            hikCloudUser.setUpdateTime(hikCloudUserObject.optString("updateTime"));
            hikCloudUser.setUsedSize(hikCloudUserObject.optLong("usedSize"));
            hikCloudUser.setUserEnable(hikCloudUserObject.optInt("userEnable"));
            hikCloudUser.setUserId(hikCloudUserObject.optString("userId"));
            hikCloudUser.setUserName(hikCloudUserObject.optString("userName"));
            loginRespData.setHikCloudUser(hikCloudUser);
        }
        
        // isBindTerminal and isOpenTerminal are read from the top level, not from loginResp.
        loginRespData.setBindTerminal(resJson.optInt("isBindTerminal"));
        loginRespData.setOpenTerminal(resJson.optInt("isOpenTerminal"));
        
        // The has check leaves needTrans untouched when the key is absent. A present value that
        // getBoolean cannot read as a boolean still throws JSONException.
        if(resJson.has("needTrans")){
            loginRespData.setNeedTrans(resJson.getBoolean("needTrans"));
        }
        
        JSONObject jsonObject3 = null;
        try {
            // Same pattern as hikCloudUser: a missing terminalObject, or a missing terminalList
            // inside it, is logged and skipped.
            jsonObject3 = resJson.getJSONObject("terminalObject");
        } catch (Exception e) {
            LogUtil.b("LoginResp", "no terminalObject");
        }
        JSONArray array = null;
        if (jsonObject3 != null) {
            loginRespData.setLimit(jsonObject3.optInt("limit"));
            loginRespData.setPhone(jsonObject3.optString("phone"));
            loginRespData.setUserId(jsonObject3.optString("userId"));
            try {
                array = jsonObject3.getJSONArray("terminalList");
            } catch (Exception e) {
                LogUtil.b("LoginResp", "no terminalList");
            }
            if (array != null) {
                loginRespData.setBindTerminalList(parseTerminalList(array));
            }
        }
        return loginRespData;
    }
    
    /**
     * Same mapping as in GetUserInfoResp: a missing key or a JSON null gives an empty string.
     */
    private static String getStringOrEmpty(String field, JSONObject json) {
        return json.isNull(field) ? "" : json.optString(field);
    }

    /**
     * 标题: parseTerminalList
     * 描述: 返回终端列表
     *
     * @param jsonObjectsOfTerminal
     * @return
     * @throws JSONException
     */
    public static List<BindTerminal> parseTerminalList(JSONArray jsonObjectsOfTerminal) throws JSONException {
        // A null array gives an empty list. Otherwise each element must be an object, since
        // getJSONObject throws for anything else. Each one is copied into a new BindTerminal by
        // ReflectionUtils.fromJson, keeping array order.
        List<BindTerminal> terminalList = new ArrayList<BindTerminal>();
        BindTerminal terminal;
        if (jsonObjectsOfTerminal != null) {
            for (int i = 0; i < jsonObjectsOfTerminal.length(); i++) {
                terminal = new BindTerminal();
                ReflectionUtils.fromJson(jsonObjectsOfTerminal.getJSONObject(i), terminal);
                terminalList.add(terminal);
            }
        }
        return terminalList;
    }
}
