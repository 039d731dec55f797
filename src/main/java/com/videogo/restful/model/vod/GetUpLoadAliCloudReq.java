/*
 * Builds the parameters for requesting a signature: those added by addPublicParams, followed by
 * cloudType and six string fields copied from UpLoadAliCloudInfo.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpLoadAliCloudInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取阿里云签名
 */
public class GetUpLoadAliCloudReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        // The cast throws ClassCastException for any other BaseInfo subtype.
        UpLoadAliCloudInfo aliyunInfo = (UpLoadAliCloudInfo)info;
        nvps.add(new BasicNameValuePair("cloudType", String.valueOf(aliyunInfo.cloudType)));
        // These string fields are added as they stand, in this fixed order, with no formatting or
        // checks.
        nvps.add(new BasicNameValuePair("method", aliyunInfo.method));
        nvps.add(new BasicNameValuePair("md5", aliyunInfo.md5));
        nvps.add(new BasicNameValuePair("type", aliyunInfo.type));
        nvps.add(new BasicNameValuePair("date", aliyunInfo.date));
        nvps.add(new BasicNameValuePair("xoss", aliyunInfo.xoss));
        nvps.add(new BasicNameValuePair("resource", aliyunInfo.resource));
        return nvps;
    }


}
