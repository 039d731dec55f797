/*
 * Parses a camera's current shares into a ShareCameraInfo. The result holds the server time and
 * one ShareCameraItem per shareArray element, built with the same field-by-field mapping as
 * GetAllShareInfoResp.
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

/**
 * @ClassName: GetCameraCurrentShareInfoResp 
 * @Description: 获取指定摄像机的当前分享方式
 *
 */
public class GetCameraCurrentShareInfoResp extends BaseResponse{

	public GetCameraCurrentShareInfoResp() {
		type = 4551;
	}
	
	@Override
	public final Object parse(String str) throws VideoGoNetSDKException, JSONException {
		checkResult(str);
		JSONObject appVerObject = new JSONObject(str);
		ShareCameraInfo info = new ShareCameraInfo();
		// getString and getJSONArray make serverTime and shareArray required; if either is
		// missing, JSONException is thrown.
		info.setServerTime(appVerObject.getString("serverTime"));
		JSONArray description = appVerObject.getJSONArray("shareArray");
		List<ShareCameraItem> list = new ArrayList<ShareCameraItem>();
		// Each element must be a JSON object, or getJSONObject throws. An empty array yields an
		// empty list.
		for(int i=0; i<description.length(); i++) {
			JSONObject jsonObject = description.getJSONObject(i);
			ShareCameraItem item = new ShareCameraItem();
			item.setUuid(jsonObject.optString("uuid"));
			item.setBeginTime(jsonObject.optString("beginTime"));
			item.setEndTime(jsonObject.optString("endTime"));
			item.setDeviceSN(jsonObject.optString("deviceSN"));
			// Through optInt and optString, missing numeric fields become 0 and missing text
			// fields become empty strings.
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
