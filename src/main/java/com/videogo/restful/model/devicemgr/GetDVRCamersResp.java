/*
 * Parses the DVR camera list reply into a List of CameraItem, once checkResult has accepted the
 * result. Each entry of the "cameras" array, in order, is filled by ReflectionUtils.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取DVR下摄像头列表接口
 */

public class GetDVRCamersResp extends BaseResponse {
	public GetDVRCamersResp(){
		type = 4205;
	}
	
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,	JSONException {
		
		checkResult(result);
		// json解析
		List<CameraItem> cameras = new ArrayList<CameraItem>();

		JSONObject responseInfo = new JSONObject(result);
		// A missing "cameras" array throws a JSONException, while an empty one yields an empty
		// list. For example, three entries give three CameraItems.
		JSONArray dvrCameras = responseInfo.getJSONArray("cameras");
		for (int i = 0; i < dvrCameras.length(); i++) {
			JSONObject dvrCamera = dvrCameras.getJSONObject(i);
			CameraItem item = new CameraItem();
			// Each raw camera object is written to the debug log before it is mapped.
			LogUtil.debugLog("GetDVRCamersResp", dvrCamera.toString());
			ReflectionUtils.fromJson(dvrCamera, item);
			cameras.add(item);
		}
		return cameras;
	}
}
