/*
 * Builds the parameters for removing a square favorite, identified by its id.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SquareFavoriteInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelSquareFavoriteReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// This cast is unchecked, so an argument that is not a SquareFavoriteInfo throws
		// ClassCastException.
		SquareFavoriteInfo info = (SquareFavoriteInfo) iInfo;
		// The wire name is favoritesId, while the getter is named getFavoriteId.
		nvps.add(new BasicNameValuePair("favoritesId", info.getFavoriteId()));
		return nvps;
	}

}
