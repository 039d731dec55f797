/*
 * Builds the request for a camera's square share, identifying the camera by its device serial and
 * channel number.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CameraShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCameraSquareShareReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// For any argument that is not a CameraShareInfo, the method returns null.
		if(iInfo instanceof CameraShareInfo){
			CameraShareInfo info = (CameraShareInfo)iInfo;
			nvps.add(new BasicNameValuePair("deviceSerial", info.getDeviceSN()));
			// The channel number is sent as text; for example, 2 becomes "2".
			nvps.add(new BasicNameValuePair("channelNo", String.valueOf(info.getChannelNo())));
			return nvps;
		}
		return null;
	}


}
