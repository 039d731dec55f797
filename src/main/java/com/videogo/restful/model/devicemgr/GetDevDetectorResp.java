/*
 * Parses the detector list reply. After checkResult, each object in the "detectors" array is
 * mapped by ReflectionUtils onto a new DetectorItem and appended, keeping the array's order.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DetectorItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDevDetectorResp extends BaseResponse {
	public GetDevDetectorResp(){
		type = 4204;
	}
	
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,	JSONException {
		checkResult(result);
		
		List<DetectorItem> detectors = new ArrayList<DetectorItem>();

		JSONObject responseInfo = new JSONObject(result);
		
		// getJSONArray throws a JSONException if "detectors" is absent. An empty array returns an
		// empty list.
		JSONArray detectorInfos = responseInfo.getJSONArray("detectors");
		for (int i=0; i < detectorInfos.length(); i++) {
	         JSONObject detector = detectorInfos.getJSONObject(i);
	         DetectorItem item = new DetectorItem();
	         ReflectionUtils.fromJson(detector, item);
	         detectors.add(item);
		}

		// The caller receives a List of DetectorItem typed as Object.
		return detectors;
	}

}
