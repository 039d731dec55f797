/*
 * Builds data report parameters. It first makes sure the first parameter carries a session,
 * replacing an empty one with the weak user session from CloudRepository. It then appends the info
 * type and detail from a DataReport.
 */
package com.videogo.restful.model.other;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.CloudRepository;

public class DataReportReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);

		// Fall back to the stored session when the public params carry an empty one
		if (TextUtils.isEmpty(nvps.get(0).getValue())) {
			// nvps.get(0) needs addPublicParams to have added at least one entry, or it throws
			// IndexOutOfBoundsException. The replacement always uses the key "sessionId" and goes
			// back in at index 0, so the order of the other entries is kept.
			nvps.remove(0);
			BasicNameValuePair nameValuePair = new BasicNameValuePair("sessionId", CloudRepository.getInstance().getWeakUserSession());
			nvps.add(0, nameValuePair);
		}

		if (info instanceof DataReport) {
			DataReport dataReport = (DataReport) info;
			// infoType is converted with String.valueOf; a type of 3 is sent as "3".
			nvps.add(new BasicNameValuePair("infoType", String.valueOf(dataReport.getInfoType())));
			nvps.add(new BasicNameValuePair("infoDetail", dataReport.getInfoDetail()));
			return nvps;
		}
		return null;
	}
}
