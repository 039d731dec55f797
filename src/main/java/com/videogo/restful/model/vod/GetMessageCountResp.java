/*
 * Reads four counters from the message object of the count reply into a MessageCount kept by the
 * instance, after checkResult has seen the response.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.resp.MessageCount;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageCountResp extends BaseResponse {

	private MessageCount messageCount = new MessageCount();

	public GetMessageCountResp() {
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		jsonObject = jsonObject.optJSONObject("message");
		// Keys "1" to "4" match the type list sent by GetMessageCountReq, mapped in order to
		// comment, unshelve, live and system counts; optInt gives 0 for a missing key.
		messageCount.mCommentCount=jsonObject.optInt("1");
		messageCount.mUnshelveCount=jsonObject.optInt("2");
		messageCount.mLiveCount=jsonObject.optInt("3");
		messageCount.mSystemCount=jsonObject.optInt("4");

		return messageCount;
	}
}
