/*
 * Builds one CamerasAndDevices result from a reply carrying both cameraInfos and deviceInfos
 * arrays. parse first runs checkResult on the text, then reuses the static list parsers of
 * GetCameraListResp and GetDeviceListResp, and finally reads the stop flag.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.CamerasAndDevices;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像头和设备列表
 */
public class GetCamerasAndDevicesResp extends BaseResponse {


	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);

		JSONObject object = new JSONObject(result);

		CamerasAndDevices camerasAndDevices = new CamerasAndDevices();

		JSONArray cameralistArray = object.optJSONArray("cameraInfos");
		// A missing array leaves that list unset on the result rather than set to an empty list.
		if(cameralistArray != null){
			List<CameraItem> cameraItemList = GetCameraListResp.parseCameraItems(cameralistArray);
			camerasAndDevices.setCameraItemList(cameraItemList);
		}

		JSONArray deviceListArray = object.optJSONArray("deviceInfos");
		if(deviceListArray != null){
			List<DeviceItem> deviceItemList = GetDeviceListResp.parseDeviceItems(deviceListArray);
			camerasAndDevices.setDeviceItemList(deviceItemList);
		}

		// An absent stop key counts as true; a present value that optBoolean cannot read as a
		// boolean gives false.
		if (object.has("stop")) {
            camerasAndDevices.setStop(object.optBoolean("stop"));
        } else {
            camerasAndDevices.setStop(true);
        }
		return camerasAndDevices;
	}
}
