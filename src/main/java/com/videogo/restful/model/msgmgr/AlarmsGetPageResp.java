/*
 * Turns a paged alarm reply into an AlarmData holding the received and total counts plus one
 * AlarmItem per entry of the alarms array, kept in array order.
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

public class AlarmsGetPageResp extends BaseResponse {
	public AlarmsGetPageResp() {
		type = 4416;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject object = new JSONObject(response);

		// The alarms array is required: getJSONArray throws JSONException when it is missing.
		JSONArray array = object.getJSONArray("alarms");
		AlarmData alarmData = new AlarmData();
		// optInt yields 0 for a missing or non-numeric count.
		alarmData.setRecvCount(object.optInt("recvCount"));
		alarmData.setTotalCount(object.optInt("totalCount"));

		List<AlarmItem> items = new ArrayList<AlarmItem>();
		// An empty alarms array gives an empty list, not null.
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
