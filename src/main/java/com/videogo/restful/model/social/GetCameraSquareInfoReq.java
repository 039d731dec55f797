/*
 * Builds the request for a square camera's details, sending only the square id after the public
 * parameters.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CameraShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCameraSquareInfoReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// For any argument that is not a CameraShareInfo, the method returns null.
		if(iInfo instanceof CameraShareInfo){
			CameraShareInfo info = (CameraShareInfo)iInfo;
			// The square id is sent as text via String.valueOf.
			nvps.add(new BasicNameValuePair("squareId", String.valueOf(info.getSquareId())));
			return nvps;
		}
		return null;
	}


}
