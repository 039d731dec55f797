/*
 * Builds the request for listing the user's own shares, which carries only the common parameters
 * added by addPublicParams(info).
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 功能：我的分享
 */
public class MyShareReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        return nvps;
    }

}
