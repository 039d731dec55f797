/*
 * Builds feedback parameters: the public parameters, then the session, feedback type and feedback
 * content from a Feedback object.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.Feedback;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * “意见反馈”
 *@ClassName: FeedbackReq 
 */
public class FeedbackReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if(info instanceof Feedback){
			Feedback feedback=(Feedback) info;
			// The session is sent under the key "Session" and is taken from the Feedback object,
			// in addition to whatever addPublicParams added; other info types return null.
			nvps.add(new BasicNameValuePair("Session",feedback.getSession()));
			nvps.add(new BasicNameValuePair("feedbackType",feedback.getFeedbackType()));
			nvps.add(new BasicNameValuePair("feedbackContent",feedback.getFeedbackContent()));
			return nvps;
		}
		return null;
	}


}
