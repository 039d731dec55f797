/*
 * Handles the data report response: parse calls checkResult on the raw result and returns null, as
 * no fields are read.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class DataReportResp extends BaseResponse {
	public DataReportResp() {
		type = 4707;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		checkResult(result);
		return null;
	}
}
