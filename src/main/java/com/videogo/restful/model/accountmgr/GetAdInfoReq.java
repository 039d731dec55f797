/*
 * Builds the advertisement request from an AdvertisementRequestInfo. After the common parameters
 * it adds thirteen fields in a fixed order: eleven are turned into text by appending an empty
 * string, and two, myFeatureCode and andid, are passed as returned. Any other BaseInfo type gives
 * null, with only the common parameters left in nvps.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AdvertisementRequestInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标题: GetAdInfoReq
 * 描述: 获取广告信息
 *
 */
public class GetAdInfoReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        if(baseInfo instanceof AdvertisementRequestInfo){
            // Appending an empty string turns numbers into their decimal text and a null object
            // into the text null, so these eleven entries never carry a null value.
            nvps.add(new BasicNameValuePair("adType", ((AdvertisementRequestInfo)baseInfo).getAdType() + ""));
            nvps.add(new BasicNameValuePair("pt", ((AdvertisementRequestInfo)baseInfo).getPt() + ""));
            nvps.add(new BasicNameValuePair("w", ((AdvertisementRequestInfo)baseInfo).getW() + ""));
            nvps.add(new BasicNameValuePair("h", ((AdvertisementRequestInfo)baseInfo).getH() + ""));
            nvps.add(new BasicNameValuePair("sw", ((AdvertisementRequestInfo)baseInfo).getSw() + ""));
            nvps.add(new BasicNameValuePair("sh", ((AdvertisementRequestInfo)baseInfo).getSh() + ""));
            nvps.add(new BasicNameValuePair("tp", ((AdvertisementRequestInfo)baseInfo).getTp() + ""));
            nvps.add(new BasicNameValuePair("brd", ((AdvertisementRequestInfo)baseInfo).getBrd() + ""));
            nvps.add(new BasicNameValuePair("sn", ((AdvertisementRequestInfo)baseInfo).getSn() + ""));
            nvps.add(new BasicNameValuePair("nop", ((AdvertisementRequestInfo)baseInfo).getNop() + ""));
            nvps.add(new BasicNameValuePair("tm", ((AdvertisementRequestInfo)baseInfo).getTm() + ""));
            nvps.add(new BasicNameValuePair("myFeatureCode", ((AdvertisementRequestInfo)baseInfo).getMyFeatureCode()));
            nvps.add(new BasicNameValuePair("andid", ((AdvertisementRequestInfo)baseInfo).getAndid()));
            return nvps;
        }
        return null;
    }

}
