/*
 * Builds the form parameters for requesting a password-reset SMS code: the public parameters, then
 * account, identyCode and imageCode taken from a GetSmsResetPwd.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsResetPwd;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetSmsCodeForResetPwdReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// Any other BaseInfo type yields null, even though addPublicParams has already been
		// called.
		if (baseInfo instanceof GetSmsResetPwd) {
			GetSmsResetPwd getsms = (GetSmsResetPwd) baseInfo;
			nvps.add(new BasicNameValuePair("account", getsms.getAccount()));
			nvps.add(new BasicNameValuePair("identyCode", getsms.getIdentyCode()));
            nvps.add(new BasicNameValuePair("imageCode", getsms.getImageCode()));
		} else {
			return null;
		}
		return nvps;
	}

}
