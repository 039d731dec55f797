/*
 * Builds the parameters for listing the cameras under a DVR: only the device serial, sent as
 * "deviceSerialNo" after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDVRCamers;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取DVR下摄像头列表接口
 */
public class GetDVRCamersReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof GetDVRCamers) {
			GetDVRCamers getDvrCamers = (GetDVRCamers) info;
			this.nvps.add(new BasicNameValuePair("deviceSerialNo",
					getDvrCamers.getDeviceSerial()));
			return this.nvps;
		}

		// Returned when info is not a GetDVRCamers bean.
		return null;
	}
}
