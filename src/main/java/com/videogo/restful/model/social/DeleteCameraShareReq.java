/*
 * Builds the parameters for deleting one camera share, identified by its uuid.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeleteCameraShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 删除摄像机分享方式
 */
public class DeleteCameraShareReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// Any other BaseInfo type gets null back after the public parameters have already been
		// added, so the caller must handle a null result.
		if(iInfo instanceof DeleteCameraShareInfo){
			DeleteCameraShareInfo info = (DeleteCameraShareInfo)iInfo;
			nvps.add(new BasicNameValuePair("uuid", info.getUuid()));
			return nvps;
		}
		return null;
	}

}
