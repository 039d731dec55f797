/*
 * Builds the form parameters for querying device or channel switch states from a BaseDevInfo,
 * sending the serial as "serial".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询设备/通道状态
 */

public class QuerySwitchStatusReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Other BaseInfo types yield null, though addPublicParams has already run.
		if (info instanceof BaseDevInfo) {
			BaseDevInfo reqInfo = (BaseDevInfo) info;
			nvps.add(new BasicNameValuePair("serial", reqInfo.getDeviceSerial()));
		} else {
			return null;
		}
		return nvps;
	}

}
