/*
 * Parses an algorithm-config reply by filling an AlgorithmConfig from the "algorithmConfig" object
 * and returning only its algorithmList field, not the config itself.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AlgorithmConfig;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAlgorithmConfigResp extends BaseResponse {

	public QueryAlgorithmConfigResp() {
		super();
		this.type = 4221;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		checkResult(data);
		JSONObject jsonObject = new JSONObject(data);
		JSONObject obj = jsonObject.optJSONObject("algorithmConfig");
		AlgorithmConfig config = null;
		if (obj != null) {
			config = new AlgorithmConfig();
			ReflectionUtils.fromJson(obj, config);
		}
		// When "algorithmConfig" is absent optJSONObject gives null, so the method returns null
		// rather than an empty list.
		return config == null ? null : config.algorithmList;
	}
}
