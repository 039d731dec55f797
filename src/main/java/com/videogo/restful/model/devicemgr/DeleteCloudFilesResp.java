/*
 * Parses the cloud file deletion reply into a DeleteCloudRespInfo instead of throwing on an error
 * result. It copies the error description and code into the object and, for a nonzero result code,
 * collects the segment ids listed under "failIds".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.DeleteCloudRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCloudFilesResp extends BaseResponse {
	public DeleteCloudFilesResp() {
		type = 4207;
	}

	@Override
	public final Object parse(String result) throws JSONException {
		DeleteCloudRespInfo respInfo = new DeleteCloudRespInfo();
		try {
			// Catching the exception here means parse never throws VideoGoNetSDKException, and the
			// failed ids below are still read when checkResult reports an error.
			checkResult(result);
		} catch (VideoGoNetSDKException e1) {
			e1.printStackTrace(); 
			respInfo.setDesc(e1.getResultDes());
			respInfo.setErrorCode(e1.getErrorCode());
		}
		// A result code of 0 skips the block below, so failids is only set for a nonzero code. For
		// example, two "failIds" entries give a two-element list.
		respInfo.setResultCode(getResultCode());
		// 判断是否有删除失败的segId
		if (getResultCode() != 0) {
			// optJSONArray yields null if a nonzero result has no "failIds", leaving the list empty.
			JSONObject responseInfo = new JSONObject(result);
			JSONArray failIds = responseInfo.optJSONArray("failIds");
			int count = failIds == null ? 0 : failIds.length();
			List<String> cloudFailid = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				cloudFailid.add(failIds.optString(i));
			}
			// 添加删除失败的segId list
			respInfo.setFailids(cloudFailid);
		}

		return respInfo;
	}
}
