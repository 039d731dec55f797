/*
 * Builds the video list query: the parameters added by addPublicParams, then paging, orderBy, and
 * one sort key whose name depends on orderBy.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetVodListParams;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取视频列表
 */
public class GetVodListReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		GetVodListParams c = (GetVodListParams) info;

		nvps.add(new BasicNameValuePair("pageStart", String.valueOf(c.pageStart)));
		nvps.add(new BasicNameValuePair("pageSize", String.valueOf(c.pageSize)));
		nvps.add(new BasicNameValuePair("orderBy", String.valueOf(c.orderBy)));
		// orderBy为2时按创建时间排序，否则按热度排序
		if (c.orderBy == 2) {
			nvps.add(new BasicNameValuePair("createtime", String.valueOf(c.isTimeOrHot)));
		} else {
			nvps.add(new BasicNameValuePair("hot", String.valueOf(c.isTimeOrHot)));
		}
		return nvps;
	}

}
