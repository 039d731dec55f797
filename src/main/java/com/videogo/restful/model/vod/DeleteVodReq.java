/*
 * Builds the parameters for deleting a video: the public parameters plus the videoId of the video
 * to remove, taken from a DeleteVod.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeleteVod;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteVodReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// info must be a DeleteVod; any other type fails this cast with ClassCastException.
		DeleteVod deleteVod = (DeleteVod)info;
		nvps.add(new BasicNameValuePair("videoId", deleteVod.videoId));
		return nvps;
	}

}
