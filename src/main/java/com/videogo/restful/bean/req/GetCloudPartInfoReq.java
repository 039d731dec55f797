/*
 * Builds the parameters for a cloud file query: the common ones from addPublicParams, then serial,
 * channel and date from a CloudPartInfo, and an initSize of "100".
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudPartInfoReq extends BaseRequest {

    public static final String URL = "/api/cloud/oneDay/partInfo/search";

    /**
     * Sent under the key deviceSerial here, whereas GetCloudAllInfoReq sends the same getter's
     * value under serial.
     */
    private static final String DEVICE_SERIAL = "deviceSerial";
    private static final String CHANNEL_NO = "channelNo";
    private static final String SEARCH_DATE = "searchDate";
    private static final String INIT_SIZE = "initSize";
    public static final int MAX_SIZE = 100;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        // Returns null for any other type, after addPublicParams has already run.
        if (baseInfo instanceof CloudPartInfo) {
            CloudPartInfo cloudPartInfo = (CloudPartInfo) baseInfo;

            nvps.add(new BasicNameValuePair(DEVICE_SERIAL, cloudPartInfo.getDeviceSerial()));
            nvps.add(new BasicNameValuePair(CHANNEL_NO, cloudPartInfo.getChannelNo() + ""));
            nvps.add(new BasicNameValuePair(SEARCH_DATE, cloudPartInfo.getSearchDate()));
            nvps.add(new BasicNameValuePair(INIT_SIZE, MAX_SIZE + ""));
            return nvps;
        }
        return null;
    }
}
