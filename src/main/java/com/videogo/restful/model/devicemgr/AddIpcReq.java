/*
 * Builds the add-IPC parameters from an AddIpc bean: device serial, IPC serial, channel number and
 * IPC password, appended after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddIpc;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddIpcReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof AddIpc) {
			AddIpc addIpc = (AddIpc) info;
			this.nvps.add(new BasicNameValuePair("deviceSerial",addIpc.getDeviceSerial()));
			this.nvps.add(new BasicNameValuePair("ipcSerial",addIpc.getIpcSerial()));
			// String concatenation converts the channel number to text, so a channel of 1 is sent
			// as "1".
			this.nvps.add(new BasicNameValuePair("channelNo",""+addIpc.getChannelNo()));
			this.nvps.add(new BasicNameValuePair("ipcPassword",addIpc.getIpcPassword()));
			return this.nvps;
		}
		return null;
	}
}
