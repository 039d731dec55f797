/*
 * Parses the list of all shares into a ShareCameraInfo: the server time plus one ShareCameraItem
 * for each element of shareArray. Each field of each item is copied by hand from its own key.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.resp.ShareCameraInfo;
import com.videogo.restful.bean.resp.ShareCameraItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllShareInfoResp extends BaseResponse {

	public GetAllShareInfoResp() {
		type = 4550;
	}

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException,
			JSONException {
		checkResult(str);
		JSONObject appVerObject = new JSONObject(str);
		ShareCameraInfo info = new ShareCameraInfo();
		// serverTime and shareArray are read with get methods, so a reply missing either one
		// throws JSONException instead of yielding defaults.
		info.setServerTime(appVerObject.getString("serverTime"));
		JSONArray description = appVerObject.getJSONArray("shareArray");

		List<ShareCameraItem> list = new ArrayList<ShareCameraItem>();
		// An empty shareArray produces an empty list, not null.
		for (int i = 0; i < description.length(); i++) {

			// getJSONObject throws JSONException if any element is not an object, which aborts the
			// whole parse.
			JSONObject jsonObject = description.getJSONObject(i);
			ShareCameraItem item = new ShareCameraItem();
			item.setUuid(jsonObject.optString("uuid"));
			item.setBeginTime(jsonObject.optString("beginTime"));
			item.setEndTime(jsonObject.optString("endTime"));
			item.setDeviceSN(jsonObject.optString("deviceSN"));
			// optInt returns 0 for a missing or non-numeric value, so absent channel numbers and
			// counts read as 0, and absent text fields read as empty strings.
			item.setChannelNo(jsonObject.optInt("channelNo"));
			item.setPassword(jsonObject.optString("password"));
			item.setViewedCount(jsonObject.optInt("viewedCount"));
			item.setViewingCount(jsonObject.optInt("viewingCount"));
			item.setLikeCount(jsonObject.optInt("likeCount"));
			item.setUrl(jsonObject.optString("url"));
			list.add(item);
		}
		info.setList(list);
		return info;
	}
}
