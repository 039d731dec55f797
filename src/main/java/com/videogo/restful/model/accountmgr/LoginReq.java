/*
 * Builds the login request: the common parameters, then seven LoginInfo fields, from account to
 * oAuth, passed as their getters return them.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginReq extends BaseRequest {
    /**
     * Holds the last LoginInfo given to buidParams, password included, for as long as this request
     * object lives. It is not set when the argument has another type.
     */
    LoginInfo loginInfo;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        
        addPublicParams(baseInfo);
        // On any other BaseInfo type null is returned, after the common parameters were already
        // added.
        if(baseInfo instanceof LoginInfo){
            loginInfo = (LoginInfo)baseInfo;
            nvps.add(new BasicNameValuePair("account", loginInfo.getAccount()));
            nvps.add(new BasicNameValuePair("password", loginInfo.getPassword()));
            nvps.add(new BasicNameValuePair("imageCode", loginInfo.getImageCode()));
            nvps.add(new BasicNameValuePair("featureCode", loginInfo.getFeatureCode()));
            nvps.add(new BasicNameValuePair("smCode", loginInfo.getSmCode()));
            nvps.add(new BasicNameValuePair("cuName", loginInfo.getCuName()));
            nvps.add(new BasicNameValuePair("oAuth", loginInfo.getOAuth()));
            return nvps;
        }
        return null;
    }

}
