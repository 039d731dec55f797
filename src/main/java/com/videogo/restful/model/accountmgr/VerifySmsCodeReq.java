/*
 * Builds the SMS-code verification parameters: the account and SMS code of a CheckSmsCode follow
 * the shared public parameters, and any other info type yields null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CheckSmsCode;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifySmsCodeReq extends BaseRequest
{

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo)
    {
        addPublicParams(baseInfo);

        if (baseInfo instanceof CheckSmsCode)
        {
            CheckSmsCode checkSmsCode = (CheckSmsCode) baseInfo;
            nvps.add(new BasicNameValuePair("account", checkSmsCode.getAccount()));
            nvps.add(new BasicNameValuePair("smsCode", checkSmsCode.getSmsCode()));
            return nvps;
        }
        else
        {
            // addPublicParams has already run before this null is returned.
            return null;
        }
    }

}
