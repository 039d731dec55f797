/*
 * Turns a single-message response into a LeaveItem. parse runs checkResult on the raw string,
 * takes the "leave" object and hands it to parseLeaveItem. parseLeaveItem is public and static, so
 * any JSON object of the same shape can be mapped without a response instance. A missing "leave"
 * object gives a null result, not an exception.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSingleMsgResp extends BaseResponse {
	public GetSingleMsgResp() {
		type = 4409;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		JSONObject js = new JSONObject(result)
				.optJSONObject("leave");
		return parseLeaveItem(js);
	}

	public static LeaveItem parseLeaveItem(JSONObject js){
		LeaveItem item = null;

		if (js != null) {
			item = new LeaveItem();

			// Every field is read with an opt* getter, so an absent key gives 0 for ints and an
			// empty string for strings instead of throwing; a payload without "duration", for
			// example, leaves duration at 0.
			item.setContentType(js.optInt("contentType"));
			item.setCreateTime(js.optString("createTime"));
			item.setDeviceName(js.optString("deviceName"));
			item.setDeviceSerial(js.optString("deviceSerial"));
			item.setDuration(js.optInt("duration"));
			item.setIntRev(js.optInt("intRev"));
			item.setIsDeviceDel(js.optInt("isDeviceDel"));
			item.setMessageId(js.optString("messageId"));
			item.setMsgDirection(js.optInt("msgDirection"));
			item.setMsgPicUrl(js.optString("msgPicUrl"));
			item.setCloudServerUrl(js.optString("cloudServerUrl"));
			item.setSenderName(js.optString("senderName"));
			item.setSenderType(js.optInt("senderType"));
			item.setStatus(js.optInt("status"));
			item.setStrRev(js.optString("strRev"));
			item.setUpdateTime(js.optString("updateTime"));
		}
		return item;
	}
}
