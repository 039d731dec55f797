/*
 * Turns a reply of per-day cloud recordings into a List of HistoryCloudFile, one per element of
 * the top-level cloudFiles array. For each day it formats the millisecond date as yyyy-MM-dd and
 * builds that day's CloudFile list from two arrays. Full entries come from the inner cloudFiles
 * array through ReflectionUtils. Extra cloudFileVOs entries past that array's length are added
 * with only an id and times. Every file is marked as cloud and tagged with a position flag built
 * from the day and its index.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.bean.resp.HistoryCloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取日云文件和历史云文件信息
 */
public class GetCloudAllInfoResp extends BaseResponse {

	@Override
	public final Object parse(String jsonStr) throws VideoGoNetSDKException,
			JSONException {
		checkResult(jsonStr);
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray jsonArray = jsonObject.getJSONArray("cloudFiles");
		
		int arrayLength = jsonArray.length();
		List<HistoryCloudFile> historyCloudFiles = new ArrayList<HistoryCloudFile>();
		HistoryCloudFile historyCloudFile = null;
		
		for(int i = 0; i < arrayLength; i++) {
			historyCloudFile = new HistoryCloudFile();
			//设置日期
			long head_date = jsonArray.getJSONObject(i).getLong("date");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(head_date);  
			// SimpleDateFormat uses the default time zone, so the same millisecond value can
			// format to a different day on devices set to different zones.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String strDate = sdf.format(calendar.getTime());
			historyCloudFile.setHeadDate(strDate);
			
			//设置文件列表
			JSONArray jsonArrayCloudFiles = jsonArray.getJSONObject(i).getJSONArray("cloudFiles");
			JSONArray jsonArrayCloudFileVOs = jsonArray.getJSONObject(i).getJSONArray("cloudFileVOs");
			int fileLength = jsonArrayCloudFiles.length();
			int fileLengthVOs = jsonArrayCloudFileVOs.length();
			List<CloudFile> cloudFileList = new ArrayList<CloudFile>();
			CloudFile cloudFile = null;
			for(int j = 0; j < fileLength; j++) {
				cloudFile = new CloudFile();
				ReflectionUtils.fromJson(jsonArrayCloudFiles.getJSONObject(j), cloudFile);
				cloudFile.setCloud(true);
				StringBuffer stringBuffer = new StringBuffer();
				// The flag is the raw millisecond date followed by the index as text; for example,
				// date 86400000 and j 3 give 864000003.
				stringBuffer.append(head_date).append(j);
				cloudFile.setPositionFlag(stringBuffer.toString());
				cloudFileList.add(cloudFile);
			}
			
			// Only cloudFileVOs entries at or past the cloudFiles length are added. With 2 files
			// and 5 VOs, indexes 2, 3 and 4 are appended and keep those numbers in their flags.
			if (fileLength<fileLengthVOs) {
				for (int k = 0; k < fileLengthVOs; k++) {
					if (k>=fileLength) {
						cloudFile = new CloudFile();
						cloudFile.setFileId(jsonArrayCloudFileVOs.getJSONObject(k).getString("fileId"));
						cloudFile.setStartTime(jsonArrayCloudFileVOs.getJSONObject(k).getString("startTime"));
						cloudFile.setStopTime(jsonArrayCloudFileVOs.getJSONObject(k).getString("stopTime"));
						cloudFile.setCloud(true);
						StringBuffer stringBuffer = new StringBuffer();
						stringBuffer.append(head_date).append(k);
						cloudFile.setPositionFlag(stringBuffer.toString());
						cloudFileList.add(cloudFile);
					}
				}
				
			}
			historyCloudFile.setCloudFileList(cloudFileList);
			historyCloudFiles.add(historyCloudFile);
		}
		
		return historyCloudFiles;
	}

}
