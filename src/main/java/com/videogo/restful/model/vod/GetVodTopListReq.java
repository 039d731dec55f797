/*
 * Builds the top video list query from the parameters added by addPublicParams plus topn.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.vod.GetVodTopList;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取Top视频列表
 */
public class GetVodTopListReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        GetVodTopList getVodTopList = (GetVodTopList) info;
        // topn is sent as text through String.valueOf; the cast above needs a GetVodTopList
        // argument.
        nvps.add(new BasicNameValuePair("topn", String.valueOf(getVodTopList.getTopn())));
		return nvps;
    }
}
