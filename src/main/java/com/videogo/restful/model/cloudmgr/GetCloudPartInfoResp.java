/*
 * Merges two arrays of cloud files from one reply into a single List of CloudFile. Every
 * initCloudFiles entry comes first, then only the hikCloudFiles entries past the initCloudFiles
 * length. Each entry is filled by ReflectionUtils and marked as cloud. Both keys must be present,
 * or getJSONArray throws.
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
 * 获取局部日期节点数据
 */
public class GetCloudPartInfoResp extends BaseResponse {

	@Override
	public final Object parse(String jsonStr) throws VideoGoNetSDKException,JSONException {
		checkResult(jsonStr);
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray hikCloudFiles = jsonObject.getJSONArray("hikCloudFiles");
		JSONArray initCloudFiles = jsonObject.getJSONArray("initCloudFiles");
		
		int hikLength = hikCloudFiles.length();
		int initLength = initCloudFiles.length();

		List<CloudFile> cloudFiles = new ArrayList<CloudFile>();
		CloudFile cloudFile = null;
		//全部插入
		for (int i=0; i<initLength; i++) {
			cloudFile = new CloudFile();
			ReflectionUtils.fromJson(initCloudFiles.getJSONObject(i), cloudFile);
			cloudFile.setCloud(true);
			cloudFiles.add(cloudFile);
		}
		//追加
		if (initLength<hikLength) {
			for (int i = 0; i < hikLength; i++) {
				if (i>=initLength) {
					cloudFile = new CloudFile();
					ReflectionUtils.fromJson(hikCloudFiles.getJSONObject(i), cloudFile);
					cloudFile.setCloud(true);
					cloudFiles.add(cloudFile);
				}
			}
			
		}
		return cloudFiles;
	}
}
