/*
 * Builds the parameters for a lookup of cloud files by id: the common ones from addPublicParams,
 * plus one segIds entry taken from CloudDetailInfo.getFileIds.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudDetailReq extends BaseRequest {

    public static final String URL = "/api/cloud/files/searchByIds";

    private static final String SEG_IDS = "segIds";

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        // Any other BaseInfo type gives null, after addPublicParams has already run.
        if (baseInfo instanceof CloudDetailInfo) {
            CloudDetailInfo cloudDetailInfo = (CloudDetailInfo) baseInfo;

            nvps.add(new BasicNameValuePair(SEG_IDS, cloudDetailInfo.getFileIds()));
            return nvps;
        }
        return null;
    }
}
