/*
 * Builds the parameters for looking up the relationship with another user: the public parameters
 * plus the userId taken from a Relationship.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.Relationship;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetRelationshipReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// info must be a Relationship; any other type fails this cast.
		Relationship relationship = (Relationship)info;
		nvps.add(new BasicNameValuePair("userId", relationship.userId));
		return nvps;
	}

}
