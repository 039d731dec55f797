/*
 * Builds the form parameters for binding an OAuth identity to an account: after the common
 * parameters it appends oAuth, oAuthId, oAuthAccToken, userName and password read from an
 * OAuthBind.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.OAuthBind;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * OAuth用户账号绑定接口
 */
public class OAuthBindReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // A BaseInfo of any other type returns null, though the common parameters were already
        // added to nvps.
        if (info instanceof OAuthBind) {
            OAuthBind oAuthBind = (OAuthBind) info;
            nvps.add(new BasicNameValuePair("oAuth", oAuthBind.getOAuth()));
            nvps.add(new BasicNameValuePair("oAuthId", oAuthBind.getOAuthId()));
            nvps.add(new BasicNameValuePair("oAuthAccToken", oAuthBind.getOAuthAccToken()));
            nvps.add(new BasicNameValuePair("userName", oAuthBind.getUserName()));
            nvps.add(new BasicNameValuePair("password", oAuthBind.getPassword()));
            return nvps;
        } else
            return null;
    }

}
