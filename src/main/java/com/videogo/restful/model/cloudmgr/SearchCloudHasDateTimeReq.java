/*
 * Builds the form parameters for looking up which dates hold cloud storage content. It adds device
 * serial, channel, file type and search date after the shared public parameters.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SearchCloudHasDateTime;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取有云存储内容的日期
 */
public class SearchCloudHasDateTimeReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo requestBaseInfo) {
		addPublicParams(requestBaseInfo);
		if(requestBaseInfo instanceof SearchCloudHasDateTime) {
			SearchCloudHasDateTime searchCloudHasDateTime = (SearchCloudHasDateTime)requestBaseInfo;		
			nvps.add(new BasicNameValuePair("deviceSerial", searchCloudHasDateTime.getDeviceSerial()));
			nvps.add(new BasicNameValuePair("channelNo", String.valueOf(searchCloudHasDateTime.getChannelNo())));
			nvps.add(new BasicNameValuePair("fileType", String.valueOf(searchCloudHasDateTime.getFileType())));
			// searchDate is sent as the stored string with no format check here, while channel and
			// file type go through String.valueOf.
			nvps.add(new BasicNameValuePair("searchDate", searchCloudHasDateTime.getSearchDate()));
			return nvps;
		}
		return null;
	}

}
