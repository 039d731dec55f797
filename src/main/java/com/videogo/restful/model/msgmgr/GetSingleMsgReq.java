/*
 * Builds parameters for fetching one message, adding the messageId of a GetSingleMsg bean after
 * the common parameters.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSingleMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetSingleMsgReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Any other BaseInfo type yields null, with the common parameters already added.
		if(info instanceof GetSingleMsg){
			GetSingleMsg obj = (GetSingleMsg)info;
			nvps.add(new BasicNameValuePair("messageId", obj.getMessageId()));
		} else {
			return null;
		}
		return nvps;
	}
}
