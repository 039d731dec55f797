/*
 * Builds the parameters for removing a camera from the square, sending the camera id and the
 * square id after the public parameters.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeleteSquareShare;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteSquareShareReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// For any argument that is not a DeleteSquareShare, the method returns null.
		if (iInfo instanceof DeleteSquareShare) {
			DeleteSquareShare info = (DeleteSquareShare) iInfo;
			nvps.add(new BasicNameValuePair("cameraId",info.getCameraId()));
			// The square id is converted with String.valueOf; for example, 12 is sent as "12".
			nvps.add(new BasicNameValuePair("squareId",String.valueOf(info.getSquareId())));
			
			return nvps;
		}
		return null;
	}

}
