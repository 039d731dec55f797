/*
 * Reads the relationship integer from the reply after checkResult and returns it boxed as an
 * Integer.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRelationshipResp extends BaseResponse {
	
	/**
	 * These non-final public static ints 1 to 4 exist for comparison with the parsed value; parse
	 * does not use them, and a missing relationship key parses as 0.
	 */
	public static int RELATIONSHIP_TYPE_1=1;
	public static int RELATIONSHIP_TYPE_2=2;
	public static int RELATIONSHIP_TYPE_3=3;
	public static int RELATIONSHIP_TYPE_4=4;

	public GetRelationshipResp() {
		type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		return jsonObject.optInt("relationship");
	}
}
