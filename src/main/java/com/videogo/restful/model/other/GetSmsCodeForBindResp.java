/*
 * Parses the bind SMS-code response into an SmsRespInfo that holds the contact type and fuzzy
 * contact from the "contact" object.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmsCodeForBindResp extends BaseResponse {
	public GetSmsCodeForBindResp() {
		type=4702;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		// The string is parsed before checkResult runs, so a body that is not JSON throws
		// JSONException before any result check.
		JSONObject js = new JSONObject(result);
		checkResult(result);
		js = js.optJSONObject("contact");
		SmsRespInfo mSmsRespInfo = null;
		
		// Without a "contact" object the method returns null; missing fields inside it become
		// empty strings through optString.
		if (js != null) {
			mSmsRespInfo = new SmsRespInfo();
			mSmsRespInfo.setType(js.optString("type"));
			mSmsRespInfo.setFuzzyContact(js.optString("fuzzyContact"));
			return mSmsRespInfo;
		}		
		
		return mSmsRespInfo;
	}
}
