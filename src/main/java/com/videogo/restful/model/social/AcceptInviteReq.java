/*
 * Builds the form parameters for accepting an invitation: the public parameters first, then the
 * invite id.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.InviteIdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 接受邀请请求
 */
public class AcceptInviteReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// Only an InviteIdInfo carries an invite id. For any other type the method returns null,
		// so callers must check the result.
		if (iInfo instanceof InviteIdInfo) {
			InviteIdInfo info = (InviteIdInfo) iInfo;
			nvps.add(new BasicNameValuePair("inviteId", info.getInviteId()));

			return nvps;
		}
		return null;
	}

}
