/*
 * Builds the parameters for deleting cloud recordings. All selected files go out as a single
 * "segIds" value taken from getCloudFiles(), after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeleteCloudFileInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteCloudFilesReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof DeleteCloudFileInfo) {
			DeleteCloudFileInfo deleteCloudFiles = (DeleteCloudFileInfo) info;
			this.nvps.add(new BasicNameValuePair("segIds",
					deleteCloudFiles.getCloudFiles()));
			return this.nvps;
		}

		// Null when info is not a DeleteCloudFileInfo.
		return null;
	}
}
