/*
 * Builds parameters for requesting an SMS code during phone-number registration: the public
 * parameters, then the phone number from a GetSmsRegister.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsRegister;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * “获取短信验证码”（手机号注册时）
 * @ClassName: GetSmsCodeForPhoneReq 
 */
public class GetSmsCodeForPhoneReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if(info instanceof GetSmsRegister){
			GetSmsRegister phoneSmsRegister=(GetSmsRegister) info;
			// The number goes under the key "phone"; a non-GetSmsRegister info returns null.
			nvps.add(new BasicNameValuePair("phone",phoneSmsRegister.getPhoneNumber()));
			return nvps;
		}
		return null;
	}

}
