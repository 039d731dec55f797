/*
 * Builds parameters for requesting an SMS code at registration: the public parameters, then the
 * phone number, identity code and image code from a GetSmsRegister.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsRegister;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * “获取短信验证码”（注册时）
 * @ClassName: GetSmsCodeForRegisterReq 
 */
public class GetSmsCodeForRegisterReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if(info instanceof GetSmsRegister){
			GetSmsRegister smsRegister=(GetSmsRegister) info;
			// The number is sent under "phoneNumber" here, together with the image code the user
			// entered; any other info type returns null.
			nvps.add(new BasicNameValuePair("phoneNumber",smsRegister.getPhoneNumber()));
			nvps.add(new BasicNameValuePair("identyCode",smsRegister.getIdentyCode()));
			nvps.add(new BasicNameValuePair("imageCode",smsRegister.getImageCode()));
			return nvps;
		}
		return null;
	}

}
