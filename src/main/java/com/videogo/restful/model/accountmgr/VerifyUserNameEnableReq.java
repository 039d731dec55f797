/*
 * Builds the parameters for asking whether a user name is available, sending only userName from a
 * UserNameEableInfo after the shared public parameters; other types give null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UserNameEableInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifyUserNameEnableReq extends BaseRequest
{

    /**
     * Retains the last matching info between calls and is not reset when a later call returns
     * null.
     */
    UserNameEableInfo userNameEnableInfo;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo)
    {

        addPublicParams(baseInfo);

        if (baseInfo instanceof UserNameEableInfo)
        {
            userNameEnableInfo = (UserNameEableInfo) baseInfo;
            nvps.add(new BasicNameValuePair("userName", userNameEnableInfo.getUserName()));
            return nvps;
        }
        else
        {
            return null;
        }

    }

}
