/*
 * Parses the password-reset SMS reply into a RetrievePwdRespInfo, which is returned even when the
 * reply has neither phoneNumber nor contact.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.RetrievePwdRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmsCodeForResetPwdResp extends BaseResponse {

	public GetSmsCodeForResetPwdResp() {
		type = 4701;
	}

	@Override
	public final Object parse(String json) throws VideoGoNetSDKException,
			JSONException {
		// Unlike the register parser, the result check runs here before the JSON is parsed.
		checkResult(json);
		RetrievePwdRespInfo retrievePwdRespInfo = new RetrievePwdRespInfo();
		JSONObject jsonObject = null;
		jsonObject = new JSONObject(json);
		// isNull is true for both an absent key and a JSON null, so either case leaves phoneNumber
		// unset.
		if (!jsonObject.isNull("phoneNumber"))
			retrievePwdRespInfo.setPhoneNumber(jsonObject
					.optString("phoneNumber"));
        JSONObject jobj = jsonObject.optJSONObject("contact");
        if (jobj != null) {
            retrievePwdRespInfo.setType(jobj.optString("type"));
            retrievePwdRespInfo.setFuzzyContact(jobj.optString("fuzzyContact"));
        }
		return retrievePwdRespInfo;
	}
}
