/*
 * Builds the upload-server lookup parameters: those added by addPublicParams, then serverType from
 * UploadVideoDomainPorts.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.vod.UploadVideoDomainPorts;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取上传服务器域名和端口
 */
public class GetUploadDomainPortReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        // The cast requires an UploadVideoDomainPorts; any other BaseInfo throws
        // ClassCastException.
        UploadVideoDomainPorts uvdps = (UploadVideoDomainPorts)info;
        nvps.add(new BasicNameValuePair("serverType", String.valueOf(uvdps.getServerType())));

        return nvps;
    }

}
