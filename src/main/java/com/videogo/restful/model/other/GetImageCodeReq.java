/*
 * Builds parameters for requesting an image verification code: the public parameters, the index
 * code from a GetImageCode and a feature code.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetImageCode;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AppSettings;

/**
 * “获取图片验证码”
 *@ClassName: GetImageCodeReq 
 */
public class GetImageCodeReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if(info instanceof GetImageCode){
			GetImageCode getImageCode=(GetImageCode) info;
			nvps.add(new BasicNameValuePair("indexcode", getImageCode.getIndexCode()));
			// featureCode comes from the AppSettings hardware code, not from the GetImageCode
			// object, so it reflects app-wide state when the method runs; other info types return
			// null.
			nvps.add(new BasicNameValuePair("featureCode", AppSettings.getInstance().getHardwareCode()));
			return nvps;
		}
		return null;
	}


}
