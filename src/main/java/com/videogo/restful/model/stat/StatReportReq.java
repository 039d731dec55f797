/*
 * Builds the parameters for uploading collected behaviour data: the public parameters plus a
 * single data field taken from a StatReport.
 */
package com.videogo.restful.model.stat;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.StatReport;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>Title:StatReportReq.java</p>
 * <p>Description: 上传行为收集信息</p>
 */
public class StatReportReq extends BaseRequest{

	public StatReportReq() {
		super();
	}

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		
		addPublicParams(info);
		
		// The public parameters are already in nvps before this check, so an info that is not a
		// StatReport makes the method return null while nvps still holds them.
		if (info instanceof StatReport) {
			StatReport statReport = (StatReport) info;
			nvps.add(new BasicNameValuePair("data", statReport.getData()));
			return nvps;
		}
		return null;
	}

}
