/*
 * Builds the form parameters for querying a device's safe-mode plans from a BaseDevInfo, sending
 * the serial under the key "serial".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询设备撤布防计划
 */
public class QuerySafeModeReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Other BaseInfo types yield null after addPublicParams has already run.
		if (info instanceof BaseDevInfo) {
			BaseDevInfo reqInfo = (BaseDevInfo) info;
			nvps.add(new BasicNameValuePair("serial", reqInfo.getDeviceSerial()));
		} else {
			return null;
		}
		return nvps;
	}

}
