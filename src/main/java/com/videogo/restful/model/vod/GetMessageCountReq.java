/*
 * Builds the parameters for unread message counts, adding type set to the fixed list 1,2,3,4,
 * whose keys GetMessageCountResp reads back.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetMessageCountReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		
		nvps.add(new BasicNameValuePair("type", "1,2,3,4"));
		return nvps;
	}

}
