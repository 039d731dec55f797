/*
 * Builds the notice request: the common parameters, then clientRatio from a GetNoticeInfo. Any
 * other BaseInfo type yields null after the common parameters were already added.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetNoticeInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetNoticeInfoReq extends BaseRequest {
    
    @Override
    public List<NameValuePair> buidParams(BaseInfo baseRequest) {
        addPublicParams(baseRequest);
        if(baseRequest instanceof GetNoticeInfo){
            nvps.add(new BasicNameValuePair("clientRatio", ((GetNoticeInfo)baseRequest).getClientRatio()));
            return nvps;
        }
        return null;
    }

}
