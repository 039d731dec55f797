/*
 * Builds the remove-IPC parameters by reusing the AddIpc bean: device serial, IPC serial and
 * channel number, without the IPC password that the add request sends.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddIpc;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteIpcReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof AddIpc) {
			AddIpc addIpc = (AddIpc) info;
			this.nvps.add(new BasicNameValuePair("deviceSerial",	addIpc.getDeviceSerial()));
			this.nvps.add(new BasicNameValuePair("ipcSerial", addIpc.getIpcSerial()));
			this.nvps.add(new BasicNameValuePair("channelNo",""+addIpc.getChannelNo()));
			return this.nvps;
		}

		// Null for any bean other than AddIpc.
		return null;
	}
}
