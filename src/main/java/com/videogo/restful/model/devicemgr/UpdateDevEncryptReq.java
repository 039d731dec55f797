/*
 * Builds the form parameters for changing a device's encryption setting from an UpdateDevEncrypt:
 * serial, encrypt flag, old and new password, feature code and validate code.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateDevEncrypt;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改设备加密
 */

public class UpdateDevEncryptReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof UpdateDevEncrypt) {
			UpdateDevEncrypt reqInfo = (UpdateDevEncrypt) info;
			nvps.add(new BasicNameValuePair("deviceSerialNo", reqInfo.getDeviceSerial()));
			// isEncrypt is sent as the text of its value; below, the getter getFeaturCode feeds
			// the "featureCode" key. A wrong BaseInfo type returns null.
			nvps.add(new BasicNameValuePair("isEncrypt", reqInfo.getIsEncrypt() + ""));
			nvps.add(new BasicNameValuePair("oldPassword", reqInfo.getOldPassword()));
			nvps.add(new BasicNameValuePair("password", reqInfo.getPassword()));
			nvps.add(new BasicNameValuePair("featureCode", reqInfo.getFeaturCode()));
			nvps.add(new BasicNameValuePair("validateCode", reqInfo.getValidateCode()));
		} else {
			return null;
		}
		return nvps;
	}

}
