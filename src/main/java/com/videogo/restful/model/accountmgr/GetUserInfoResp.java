/*
 * Reads the required user object from a successful response into a UserDto. Text fields go through
 * getStringOrEmpty or through optString with an empty default, and numbers through optInt with
 * defaults, so absent fields do not throw. indexCode is read with getString and throws
 * JSONException when missing. The JSON key areaName is stored as areaInfo.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取用户信息
 */
public class GetUserInfoResp extends BaseResponse {

    public GetUserInfoResp() {
        this.type = 4108;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        JSONObject resJson = new JSONObject(response);
        JSONObject jsonObject3 = resJson.getJSONObject("user");
        UserDto userDto = new UserDto();
        userDto.setAvatarPath(getStringOrEmpty("avatarPath", jsonObject3));
        userDto.setCategory(jsonObject3.optInt("category", 0));
        userDto.setCompanyAddress(getStringOrEmpty("companyAddress", jsonObject3));
        userDto.setContact(getStringOrEmpty("contact", jsonObject3));
        userDto.setEmail(getStringOrEmpty("email", jsonObject3));
        userDto.setFixedPhone(getStringOrEmpty("fixedPhone", jsonObject3));
        userDto.setHomeTitle(getStringOrEmpty("homeTitle", jsonObject3));
        userDto.setIndexCode(jsonObject3.getString("indexCode"));
        userDto.setLastLoginDevice(jsonObject3.optString("lastLoginDevice", ""));
        userDto.setLastLoginTime(jsonObject3.optString("lastLoginTime", ""));
        userDto.setLocation(getStringOrEmpty("location", jsonObject3));
        userDto.setPhone(jsonObject3.optString("phone", ""));
        userDto.setRegisterTime(jsonObject3.optString("registerTime", ""));
        userDto.setScore(jsonObject3.optInt("score", 0));
        userDto.setUserType(jsonObject3.optInt("userType", 0));
        // areaId defaults to -1 when absent, unlike the other numbers here, which default to 0.
        userDto.setAreaId(jsonObject3.optInt("areaId", -1));
        userDto.setAreaInfo(jsonObject3.optString("areaName", ""));
        return userDto;
    }
    
    /**
     * Maps both a missing key and an explicit JSON null to an empty string; any other value is
     * returned by optString as text.
     */
    private static String getStringOrEmpty(String field, JSONObject json) {
        return json.isNull(field) ? "" : json.optString(field);
    }
}
