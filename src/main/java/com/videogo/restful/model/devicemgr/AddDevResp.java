/*
 * Parses the add-device reply into an AddData holding one DeviceItem and a list of CameraItems,
 * each filled from JSON by ReflectionUtils. On a reported error it attaches the response's
 * "userCount", when present, to the exception and rethrows it.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AddData;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加设备
 */
public class AddDevResp extends BaseResponse {
	public AddDevResp(){
		type = 4209;
	}
	
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		try{
			// A VideoGoNetSDKException from checkResult skips all parsing and goes straight to the
			// catch below.
			checkResult(result);
			
			AddData data = new AddData();
			List<CameraItem> cameraItems = new ArrayList<CameraItem>();

			JSONObject responseInfo = new JSONObject(result);
			// A missing "cameraInfos" array makes getJSONArray throw a JSONException, which is not
			// caught here. An empty array gives an empty camera list.
			JSONArray cameraInfos = responseInfo.getJSONArray("cameraInfos");
			for (int i=0; i < cameraInfos.length(); i++) {
		        JSONObject cameraInfo = cameraInfos.getJSONObject(i);
		        CameraItem item = new CameraItem();
				ReflectionUtils.fromJson(cameraInfo, item);
				cameraItems.add(item);
			}
			DeviceItem  deviceItem =  new DeviceItem();
			JSONObject deviceInfos = responseInfo.getJSONObject("deviceInfo");
			ReflectionUtils.fromJson(deviceInfos, deviceItem);
			data.setDeviceItem(deviceItem);
			data.setCameraItems(cameraItems);
			
			return data;
		}catch(VideoGoNetSDKException e1){
			JSONObject responseInfo = new JSONObject(result);
			// The body is parsed again because responseInfo from the try block is out of scope
			// here. has() keeps a missing "userCount" from throwing.
			if(responseInfo.has("userCount")){
				e1.setObject(responseInfo.getInt("userCount"));
			}
			throw e1;
		}
	}

}
