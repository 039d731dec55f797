/*
 * Parses a leave message list reply into a LeaveData with the received and total counts and one
 * LeaveItem per entry of the leaves array. The list comes out in the reverse of the array order.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.resp.LeaveData;
import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLeaveMsgListResp extends BaseResponse {
	public GetLeaveMsgListResp() {
		type = 4408;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		LeaveData leaveData = new LeaveData();
		JSONObject object = new JSONObject(response);
		
		leaveData.setRecvCount(object.optInt("recvCount"));
		leaveData.setTotalCount(object.optInt("totalCount"));
				
		List<LeaveItem> items = new ArrayList<LeaveItem>();
		// The leaves array is required: getJSONArray throws JSONException if it is missing, while
		// absent counts read as 0.
		JSONArray array = object.getJSONArray("leaves");
		for (int i=0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			LeaveItem item = new LeaveItem();
			
			// Each field is read with optInt or optString, so a missing key gives 0 or an empty
			// string rather than an error.
			item.setContentType(obj.optInt("contentType"));
			item.setCreateTime(obj.optString("createTime"));
			item.setDeviceName(obj.optString("deviceName"));
			item.setDeviceSerial(obj.optString("deviceSerial"));
			item.setDuration(obj.optInt("duration"));
			item.setIntRev(obj.optInt("intRev"));
			item.setIsDeviceDel(obj.optInt("isDeviceDel"));
			item.setMessageId(obj.optString("messageId"));
			item.setMsgDirection(obj.optInt("msgDirection"));
			item.setMsgPicUrl(obj.optString("msgPicUrl"));
			item.setCloudServerUrl(obj.optString("cloudServerUrl"));
			item.setSenderName(obj.optString("senderName"));
			item.setSenderType(obj.optInt("senderType"));
			item.setStatus(obj.optInt("status"));
			item.setStrRev(obj.optString("strRev"));
			item.setUpdateTime(obj.optString("updateTime"));
			
			// Inserting at index 0 reverses the order, so the entries A, B, C become the list C,
			// B, A.
			items.add(0, item);
		}
		leaveData.setLeaveItems(items);
		
		return leaveData;
	}
}
