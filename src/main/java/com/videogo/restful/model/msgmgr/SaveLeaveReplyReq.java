/*
 * Builds parameters for saving a reply to a left message. After the public parameters it adds six
 * entries from a SaveLeaveReply: message id, device serial, duration, content type, sender type
 * and sender name.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SaveLeaveReply;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SaveLeaveReplyReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof SaveLeaveReply) {
			SaveLeaveReply saveLeaveReply = (SaveLeaveReply) info;
			nvps.add(new BasicNameValuePair("messageId", saveLeaveReply.getMessageId()));
			nvps.add(new BasicNameValuePair("deviceSerial", saveLeaveReply.getDeviceSerial()));
			// Duration, content type and sender type are stringified by concatenation with "", so
			// a duration of 15 is sent as "15".
			nvps.add(new BasicNameValuePair("duration", saveLeaveReply.getDuration() + ""));
			nvps.add(new BasicNameValuePair("contentType", saveLeaveReply.getContentType() + ""));
			nvps.add(new BasicNameValuePair("senderType", saveLeaveReply.getSenderType() + ""));
			nvps.add(new BasicNameValuePair("senderName", saveLeaveReply.getSenderName()));

			return nvps;
		}
		// A non-SaveLeaveReply info returns null rather than the list that already holds the
		// public parameters.
		return null;
	}
}
