/*
 * Parses a per-device leave message reply into a LeavesMsgBySerialInfo holding the total count and
 * the leave items, each built by GetSingleMsgResp.parseLeaveItem and kept in array order.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.bean.resp.LeavesMsgBySerialInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLeavesBySerialResp extends BaseResponse {
	public GetLeavesBySerialResp() {
		type = 4418;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		
		LeavesMsgBySerialInfo info = new LeavesMsgBySerialInfo();
		JSONObject dataObj = new JSONObject(response);
		
		info.setTotalCount(dataObj.optInt("totalCount"));
		
		// optJSONArray lets a missing leaves key give an empty list instead of throwing an
		// exception.
		JSONArray leaves = dataObj.optJSONArray("leaves");
		List<LeaveItem> leaveList = new ArrayList<LeaveItem>();
		
		if(leaves != null) {
			for(int i=0; i<leaves.length(); i++) {
				JSONObject leaveObj = leaves.getJSONObject(i);
				LeaveItem leave = GetSingleMsgResp.parseLeaveItem(leaveObj);
				// Entries for which parseLeaveItem returns null are dropped, so the list can be
				// shorter than the array.
				if(leave != null) {
					leaveList.add(leave);
				}
			}
		}
		
		info.setLeaveItemList(leaveList);
		
		return info;
	}
}
