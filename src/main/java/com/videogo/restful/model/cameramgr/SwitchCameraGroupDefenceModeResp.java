/*
 * Parses a defence on/off reply after checkResult into a map from each key of the retMap object to
 * that key's value plus 100000.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布防/撤防
 * 
 */
public class SwitchCameraGroupDefenceModeResp extends BaseResponse {

	
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		checkResult(result);

		JSONObject object = new JSONObject(result);
		// getJSONObject throws JSONException if retMap is missing or not an object.
		JSONObject retMap = object.getJSONObject("retMap");
		Map<String, Integer> resultMap = new HashMap<String, Integer>();
		Iterator<String> iterator = retMap.keys();
        while(iterator.hasNext()) {
        	String key = iterator.next();
        	// optInt gives 0 for a non-numeric value, so a value of 3 maps to 100003 and a
        	// non-numeric entry maps to 100000.
        	resultMap.put(key, 100000 + retMap.optInt(key));
        }
        return resultMap;
	}
}
