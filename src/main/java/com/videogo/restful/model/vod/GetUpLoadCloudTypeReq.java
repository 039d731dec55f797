/*
 * Builds the cloud type query, which sends only the parameters added by addPublicParams, so info
 * needs no particular subtype.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取云类型
 */
public class GetUpLoadCloudTypeReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        return nvps;
    }
}
