/*
 * Builds the parameter list for a cloud file query over several days: after the common parameters
 * from addPublicParams, it adds the serial, channel and search date from a CloudPartInfo and fixed
 * limits.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudAllInfoReq extends BaseRequest {

    public static final int MAX_DAYS = 3;
    public static final int MAX_EVERY_DAY = 30;

    private static final String DEVICE_SERIAL = "serial";
    private static final String CHANNEL_NO = "channelNo";
    private static final String SEARCH_DATE = "searchDate";
    private static final String DAYS = "days";
    private static final String COUNT_PER_DAY = "countPerDay";
    private static final String IS_SCHEDULE = "isSchedule";

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        // addPublicParams has already run when this check fails, and null is returned in that
        // case. For a CloudPartInfo the result is the inherited nvps list with six entries
        // appended: days as "3", countPerDay as "30" and isSchedule as "true".
        if (baseInfo instanceof CloudPartInfo) {
            CloudPartInfo cloudPartInfo = (CloudPartInfo) baseInfo;

            nvps.add(new BasicNameValuePair(DEVICE_SERIAL, cloudPartInfo.getDeviceSerial()));
            nvps.add(new BasicNameValuePair(CHANNEL_NO, cloudPartInfo.getChannelNo() + ""));
            nvps.add(new BasicNameValuePair(SEARCH_DATE, cloudPartInfo.getSearchDate()));
            nvps.add(new BasicNameValuePair(DAYS, MAX_DAYS + ""));
            nvps.add(new BasicNameValuePair(COUNT_PER_DAY, MAX_EVERY_DAY + ""));
            nvps.add(new BasicNameValuePair(IS_SCHEDULE, "true"));
            return nvps;
        }
        return null;
    }
}
