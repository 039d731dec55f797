/*
 * Parses the reply to accepting an invitation into a DeviceCameraInfo. The camera object and the
 * device object in the reply are each mapped onto their own bean, then stored on it.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.DeviceCameraInfo;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptInviteResp extends BaseResponse {

	public AcceptInviteResp() {
		type = 4562;
	}

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException,
			JSONException {
		// checkResult inspects the raw reply string before the string is turned into a JSONObject.
		checkResult(str);
		JSONObject jobj = new JSONObject(str);
		DeviceCameraInfo info = new DeviceCameraInfo();
		// 摄像头信息
		JSONObject cameraInfo = jobj.optJSONObject("cameraInfo");
		// optJSONObject returns null when the key is missing or is not an object, so a reply
		// without cameraInfo leaves that item unset instead of failing.
		if (cameraInfo != null) {
			CameraItem item = new CameraItem();
			ReflectionUtils.fromJson(cameraInfo, item);
			info.setCameraItem(item);
		}
		// 设备信息
		JSONObject deviceInfo = jobj.optJSONObject("deviceInfo");
		if (deviceInfo != null) {
			DeviceItem item = new DeviceItem();
			ReflectionUtils.fromJson(deviceInfo, item);
			info.setDeviceItem(item);
		}

		// Either item may be absent, but the returned DeviceCameraInfo itself is never null.
		return info;
	}
}
