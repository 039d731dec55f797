/*
 * Turns an alarm list reply into an AlarmData with the received and total counts and one AlarmItem
 * per entry of the alarms array, kept in array order.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AlarmData;
import com.videogo.restful.bean.resp.AlarmItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAlarmListResp extends BaseResponse {
	public GetAlarmListResp() {
		type = 4401;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject object = new JSONObject(response);

		// A missing alarms array makes getJSONArray throw JSONException, so the counts are never
		// set in that case.
		JSONArray array = object.getJSONArray("alarms");
		AlarmData alarmData = new AlarmData();
		// Missing counts fall back to 0 through optInt.
		alarmData.setRecvCount(object.optInt("recvCount"));
		alarmData.setTotalCount(object.optInt("totalCount"));

		List<AlarmItem> items = new ArrayList<AlarmItem>();
		for(int i=0; i<array.length(); i++){
			JSONObject obj = array.getJSONObject(i);
			AlarmItem item = new AlarmItem();
			ReflectionUtils.fromJson(obj, item);
			items.add(item);
		}
		alarmData.setAlarmItems(items);
		return alarmData;
	}
}
