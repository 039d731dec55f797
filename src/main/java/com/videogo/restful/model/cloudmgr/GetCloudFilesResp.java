/*
 * Parses a page of cloud files from the hikCloudFiles array into a List of CloudFile filled by
 * ReflectionUtils. Each entry is marked as cloud, and the list comes out in reverse array order.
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
 * 根据时间、文件类型获取云文件列表(分页)
 */
public class GetCloudFilesResp extends BaseResponse {

	public GetCloudFilesResp() {
		type = 4600;
	}
	
	@Override
	public final Object parse(String jsonStr) throws VideoGoNetSDKException,
			JSONException {
		checkResult(jsonStr);
		JSONObject jsonObject = new JSONObject(jsonStr);
		// getJSONArray throws a JSONException when hikCloudFiles is absent, so even an empty page
		// must carry the key.
		JSONArray jsonArray = jsonObject.getJSONArray("hikCloudFiles");
	
		List<CloudFile> cloudFiles = new ArrayList<CloudFile>();
		CloudFile cloudFile = null;
		for (int i=0; i<jsonArray.length(); i++) {
			
			JSONObject jsonCloudFile = jsonArray.getJSONObject(i);
			cloudFile = new CloudFile();
			ReflectionUtils.fromJson(jsonCloudFile, cloudFile);
			// This runs after fromJson, so the cloud flag ends up true whatever fromJson set.
			cloudFile.setCloud(true);
			//每个元素插入到列表最前面,顺序与数组相反
			cloudFiles.add(0, cloudFile);
		}
		return cloudFiles;
	}

}
