/*
 * Builds the password-reset parameters. After the shared public parameters it adds the account,
 * SMS code, new password and feature code from a ResetPwdInfo, and returns null for any other info
 * type.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ResetPwdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResetPwdReq extends BaseRequest
{

    /**
     * Keeps the last ResetPwdInfo cast in buidParams and is reassigned on each matching call.
     */
    ResetPwdInfo resetPwdInfo;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo)
    {

        addPublicParams(baseInfo);

        if (baseInfo instanceof ResetPwdInfo)
        {
            resetPwdInfo = (ResetPwdInfo) baseInfo;
            nvps.add(new BasicNameValuePair("account", resetPwdInfo.getAccount()));
            nvps.add(new BasicNameValuePair("smsCode", resetPwdInfo.getSmsCode()));
            nvps.add(new BasicNameValuePair("newPassword", resetPwdInfo.getNewPassword()));
            nvps.add(new BasicNameValuePair("featureCode", resetPwdInfo.getFeatureCode()));
            return nvps;
        }
        else
        {
            return null;
        }
    }
}
