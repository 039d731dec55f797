/*
 * Builds the client report parameters. After the public parameters it appends ten entries copied
 * from a ClientReport. Six of them describe the device and network: device model, OS, screen
 * resolution, ISP, network type and client version. The other four are the feature code, a root
 * flag and the longitude and latitude.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ClientReport;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClientReportReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof ClientReport) {
			ClientReport clientReport=(ClientReport) info;
			nvps.add(new BasicNameValuePair("deviceModel", clientReport.getDeviceModel()));
			nvps.add(new BasicNameValuePair("deviceOS", clientReport.getDeviceOS()));
			nvps.add(new BasicNameValuePair("screenResolution", clientReport.getScreenResolution()));
			nvps.add(new BasicNameValuePair("ISP", clientReport.getISP()));
			nvps.add(new BasicNameValuePair("netType", clientReport.getNetType()));
			nvps.add(new BasicNameValuePair("clientVersion", clientReport.getClientVersion()));
			nvps.add(new BasicNameValuePair("featureCode", clientReport.getFeatureCode()));
			// Root flag, longitude and latitude are concatenated with "", which gives their
			// String.valueOf form; a longitude of 120.5 becomes "120.5", and a null object would
			// become the text "null".
			nvps.add(new BasicNameValuePair("rootFlag", clientReport.getRootFlag() + ""));
			nvps.add(new BasicNameValuePair("longitude", clientReport.getLongitude() + ""));
			nvps.add(new BasicNameValuePair("latitude", clientReport.getLatitude() + ""));
			return nvps;
		}
		// Any info that is not a ClientReport returns null after the public parameters have been
		// added.
		return null;
	}
}
