/*
 * Parses the configuration list response into ConfigInfo objects. After checkResult, parse takes
 * the required "configInfo" array. Each element is filled by ReflectionUtils and kept only if it
 * matches one client type. No type code is set in this class.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.ConfigInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigListResp extends BaseResponse {
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		JSONObject js = new JSONObject(result);
		// getJSONArray throws JSONException when "configInfo" is missing, so an absent array fails
		// the parse instead of giving an empty list.
		JSONArray jsonArray = js.getJSONArray("configInfo");
		return parseConfigItems(jsonArray);
	}
	private static List<ConfigInfo> parseConfigItems(JSONArray jsonArray) throws JSONException {
		final List<ConfigInfo> configInfoList = new ArrayList<ConfigInfo>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				ConfigInfo configInfo = new ConfigInfo();
				ReflectionUtils.fromJson(jsonArray.getJSONObject(i), configInfo);
				// Only entries whose client type equals 374 are kept; elements with client types
				// 374, 1 and 374 give a list of two.
				if(configInfo.getClientType() == 374){
					configInfoList.add(configInfo);
				}
			}
		}
		return configInfoList;
	}
}
