/*
 * Builds the paging and ordering parameters for the live list from a GetLiveVideoListParams:
 * pageStart, pageSize and orderBy, then one cursor value whose key depends on orderBy.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetLiveVideoListParams;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetLiveListReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		GetLiveVideoListParams mGetVideoListParams = (GetLiveVideoListParams)info;
		nvps.add(new BasicNameValuePair("pageStart", String.valueOf(mGetVideoListParams.pageStart)));
		nvps.add(new BasicNameValuePair("pageSize", String.valueOf(mGetVideoListParams.pageSize)));
		
		nvps.add(new BasicNameValuePair("orderBy", String.valueOf(mGetVideoListParams.orderBy)));
		// orderBy picks the key for isTimeOrHot: with orderBy 2 and isTimeOrHot 1500 the list gets
		// createtime=1500, while any other orderBy sends the same value as hot=1500.
		if (mGetVideoListParams.orderBy==2) {
			nvps.add(new BasicNameValuePair("createtime", String.valueOf(mGetVideoListParams.isTimeOrHot)));
		}else {
			nvps.add(new BasicNameValuePair("hot", String.valueOf(mGetVideoListParams.isTimeOrHot)));
		}
		return nvps;
	}

}
