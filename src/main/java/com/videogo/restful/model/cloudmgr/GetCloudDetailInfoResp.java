/*
 * Turns the file-detail answer into CloudFile objects: after checkResult passes, each "cloudFiles"
 * item is filled by ReflectionUtils.fromJson and flagged as cloud.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据文件ID查询云文件详情: the cloud files answered by /api/cloud/files/searchByIds, in the answer's order.
 */
public class GetCloudDetailInfoResp extends BaseResponse {

	@Override
	public final Object parse(String jsonStr) throws VideoGoNetSDKException, JSONException {
		checkResult(jsonStr);
		// getJSONArray throws JSONException when "cloudFiles" is missing, so such an answer fails
		// instead of giving an empty list.
		JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("cloudFiles");
		List<CloudFile> cloudFiles = new ArrayList<CloudFile>();
		for (int i = 0; i < jsonArray.length(); i++) {
			CloudFile cloudFile = new CloudFile();
			ReflectionUtils.fromJson(jsonArray.getJSONObject(i), cloudFile);
			cloudFile.setCloud(true);
			cloudFiles.add(cloudFile);
		}
		return cloudFiles;
	}
}
