/*
 * Builds the form parameters for a paged cloud file search by device, channel, file type and time
 * range, after the shared public parameters.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetCloudFiles;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 根据时间、文件类型分页获取云文件列表
 */
public class GetCloudFilesReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo requestBaseInfo) {
		addPublicParams(requestBaseInfo);
		if (requestBaseInfo instanceof GetCloudFiles) {
			GetCloudFiles getCloudFiles = (GetCloudFiles)requestBaseInfo;
			nvps.add(new BasicNameValuePair("deviceSerial", getCloudFiles.getDeviceSerial()));
			// Numeric fields are turned into text by string concatenation, so channel 1 is sent as
			// 1. The start and end times are sent exactly as stored.
			nvps.add(new BasicNameValuePair("channelNo", getCloudFiles.getChannelNo()+""));
			nvps.add(new BasicNameValuePair("fileType", getCloudFiles.getFileType()+""));
			nvps.add(new BasicNameValuePair("startTime", getCloudFiles.getStartTime()));
			nvps.add(new BasicNameValuePair("endTime", getCloudFiles.getEndTime()));
			nvps.add(new BasicNameValuePair("pageStart", getCloudFiles.getPageStart()+""));
			nvps.add(new BasicNameValuePair("pageSize", getCloudFiles.getPageSize()+""));
			return nvps;
		}
		// Null comes back for any other BaseInfo type, with the public parameters already in nvps.
		return null;
	}

}
