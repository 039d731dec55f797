/*
 * Parses the SMS-code response for device operations into an SmsRespInfo that holds the contact
 * type and fuzzy contact from the "contact" object.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmsCodeForDevOpResp extends BaseResponse {
	public GetSmsCodeForDevOpResp() {
		type=4703;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		// JSON parsing happens before checkResult, so a malformed body throws JSONException first.
		JSONObject js = new JSONObject(result);
		checkResult(result);
		js = js.optJSONObject("contact");
		SmsRespInfo mSmsRespInfo = null;
		
		// An absent "contact" object leaves the result null; missing "type" or "fuzzyContact"
		// become empty strings.
		if (js != null) {
			mSmsRespInfo = new SmsRespInfo();
			mSmsRespInfo.setType(js.optString("type"));
			mSmsRespInfo.setFuzzyContact(js.optString("fuzzyContact"));
			return mSmsRespInfo;
		}		
		
		return mSmsRespInfo;
	}
}
