/*
 * Builds the parameters for checking a phone verification code from a CheckSmsCode, or returns
 * null for other info types.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CheckSmsCode;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 检查手机号验证码接口
 */
public class VerifyPhoneCodeReq extends BaseRequest
{

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo)
    {
        addPublicParams(baseInfo);

        if (baseInfo instanceof CheckSmsCode)
        {
            CheckSmsCode checkSmsCode = (CheckSmsCode) baseInfo;
            // The same CheckSmsCode fields are sent as phone and checkcode here, whereas
            // VerifySmsCodeReq names them account and smsCode.
            nvps.add(new BasicNameValuePair("phone", checkSmsCode.getAccount()));
            nvps.add(new BasicNameValuePair("checkcode", checkSmsCode.getSmsCode()));
            return nvps;
        }
        else
        {
            return null;
        }
    }

}
