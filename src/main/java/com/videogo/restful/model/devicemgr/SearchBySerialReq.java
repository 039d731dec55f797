/*
 * Builds the form parameters for looking up a camera by serial from a SearchInfo.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SearchInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 序列号搜索摄像头
 */

public class SearchBySerialReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof SearchInfo) {
			SearchInfo reqInfo = (SearchInfo) info;
			nvps.add(new BasicNameValuePair("deviceSerialNo", reqInfo.getDeviceSerial()));
			// userType is turned into text by concatenation, so a value of 2 is sent as "2"; other
			// BaseInfo types get null back instead.
			nvps.add(new BasicNameValuePair("userType", reqInfo.getUserType() + ""));
		} else {
			return null;
		}
		return nvps;
	}

}
