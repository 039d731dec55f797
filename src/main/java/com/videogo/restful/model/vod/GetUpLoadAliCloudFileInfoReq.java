/*
 * Builds the request parameters for fetching cloud upload file info: the parameters added by
 * addPublicParams, then cloudType.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpLoadAliCloudInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取云上传文件信息
 */
public class GetUpLoadAliCloudFileInfoReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        // The cast throws ClassCastException unless the caller passes an UpLoadAliCloudInfo.
        UpLoadAliCloudInfo aliyunInfo = (UpLoadAliCloudInfo)info;
        nvps.add(new BasicNameValuePair("cloudType", String.valueOf(aliyunInfo.cloudType)));
        return nvps;
    }


}
