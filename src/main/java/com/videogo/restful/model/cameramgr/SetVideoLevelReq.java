/*
 * Builds the form parameters for setting video definition from a SetVideoLevel. After the public
 * parameters, it appends the device serial, camera id, channel number and video level to nvps, and
 * returns null for any other BaseInfo.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SetVideoLevel;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置视频清晰度
 */
public class SetVideoLevelReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof SetVideoLevel) {

			SetVideoLevel reqInfo = (SetVideoLevel) info;
			// The key deviceSerialNo differs from the getter name getDeviceSerial, so keep the key
			// as written when renaming things.
			nvps.add(new BasicNameValuePair("deviceSerialNo", reqInfo.getDeviceSerial()));
			nvps.add(new BasicNameValuePair("cameraId", reqInfo.getCameraID()));
			// The numeric fields go through String.valueOf to become text values.
			nvps.add(new BasicNameValuePair("channelNo", String.valueOf(reqInfo.getChannelNo())));
			nvps.add(new BasicNameValuePair("videoLevel", String.valueOf(reqInfo.getVideoLevel())));
			return nvps;
		}
		return null;
	}
}
