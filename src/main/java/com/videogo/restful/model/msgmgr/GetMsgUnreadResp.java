/*
 * Reads an unread message summary into a MsgCount with alarm and leave counts, a total, and, when
 * present, the newest alarm and the newest leave message. The newest alarm is first filled as an
 * AlarmItem and then stored in converted form.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AlarmItem;
import com.videogo.restful.bean.resp.MsgCount;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMsgUnreadResp extends BaseResponse {
	public GetMsgUnreadResp() {
		type = 4400;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject object = new JSONObject(response);

		MsgCount countData = new MsgCount();
		countData.setAlarmCount(object.optInt("alarmCount"));
		countData.setLeaveCount(object.optInt("leaveCount"));
		// The total leaves out the bullentinCount value: a totalCount of 10 and a bullentinCount
		// of 3 give 7, and any missing key reads as 0.
		countData.setTotalCount(object.optInt("totalCount") - object.optInt("bullentinCount"));

		JSONObject newAlarmObj = object.optJSONObject("newAlarm");
		if(newAlarmObj != null) {
			AlarmItem newAlarm = new AlarmItem();
			ReflectionUtils.fromJson(newAlarmObj, newAlarm);
			
			// Only the result of convToAlarmLogInfo is kept, not the AlarmItem itself.
			countData.setNewAlarm(newAlarm.convToAlarmLogInfo());
		}

		JSONObject newMsgObj = object.optJSONObject("newLeaveMessage");
		if(newMsgObj != null){
			LeaveMessageItem newLeaveMessage = new LeaveMessageItem();
			ReflectionUtils.fromJson(newMsgObj, newLeaveMessage);	
			
			countData.setNewLeaveMessage(newLeaveMessage);
		}
		
		return countData;
	}
}
