/*
 * Turns the JSON reply to a register SMS-code request into an SmsRespInfo, or returns null when
 * the reply has no contact object.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmsCodeForRegisterResp extends BaseResponse {

    public GetSmsCodeForRegisterResp() {
		type = 4700;
	}

	@Override
	public final Object parse(String json) throws VideoGoNetSDKException,
			JSONException {
		JSONObject jsonObject = null;
		// Parsing comes before checkResult, so malformed JSON throws JSONException before any
		// result check runs.
		jsonObject = new JSONObject(json);

		LogUtil.debugLog("短信验证码", "paser: " + json.toString());
        checkResult(json);
        JSONObject jobj = jsonObject.optJSONObject("contact");
        SmsRespInfo smsRespInfo = null;
        // optString yields an empty string for a missing key, so a contact without type stores "".
        if (jobj != null) {
            smsRespInfo = new SmsRespInfo();
            smsRespInfo.setType(jobj.optString("type"));
            smsRespInfo.setFuzzyContact(jobj.optString("fuzzyContact"));
            LogUtil.debugLog("短信验证码", "paser:type" + jobj.optString("type") + "code:" + jobj.optString("fuzzyContact"));
        }
        return smsRespInfo;
	}
}
