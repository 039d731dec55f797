/*
 * Builds parameters for requesting an SMS code for account binding or unbinding: the public
 * parameters, then the account, password and SMS type from a GetSmsBind.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsBind;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * “获取短信验证码”(账户绑定/解绑)
 *@ClassName: GetSmsCodeForBindReq 
 */
public class GetSmsCodeForBindReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if(info instanceof GetSmsBind){
			GetSmsBind getSmsBind=(GetSmsBind) info;
			nvps.add(new BasicNameValuePair("account",getSmsBind.getAccount()));
			nvps.add(new BasicNameValuePair("password",getSmsBind.getPassword()));
			// smsType is converted with String.valueOf, so type 2 is sent as "2"; any other info
			// type returns null.
			nvps.add(new BasicNameValuePair("smsType",String.valueOf(getSmsBind.getSmsType())));
			return nvps;
		}
		return null;
	}


}
