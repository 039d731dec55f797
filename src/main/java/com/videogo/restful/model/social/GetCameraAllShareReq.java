/*
 * Builds the request for every share type of one camera, sending the camera id, device serial and
 * channel number.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CameraShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: GetCameraAllShareReq 
 * @Description: 获取摄像机所有分享方式
 *
 */
public class GetCameraAllShareReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// For any argument that is not a CameraShareInfo, the method returns null.
		if(iInfo instanceof CameraShareInfo){
			CameraShareInfo info = (CameraShareInfo)iInfo;
			nvps.add(new BasicNameValuePair("cameraId", info.getCameraId()));
			// This parameter is named deviceSerial even though the getter is getDeviceSN.
			// GetCameraCurrentShareInfoReq sends the same value under the name deviceSN.
			nvps.add(new BasicNameValuePair("deviceSerial", info.getDeviceSN()));
			nvps.add(new BasicNameValuePair("channelNo", String.valueOf(info.getChannelNo())));

			return nvps;
		}
		return null;
	}

}
