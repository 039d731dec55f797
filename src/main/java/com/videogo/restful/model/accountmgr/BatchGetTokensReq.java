/*
 * Builds the batch token request: the common parameters first, then count as decimal text and
 * featureCode.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BatchGetTokens;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: 批量获取Tokens
 */
public class BatchGetTokensReq extends BaseRequest{

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        // If baseInfo is not a BatchGetTokens, null is returned, although the common parameters
        // were already appended to nvps.
        if (baseInfo instanceof BatchGetTokens) {
            BatchGetTokens getTokens = (BatchGetTokens) baseInfo;
            nvps.add(new BasicNameValuePair("count", Integer.toString(getTokens.getCount())));
            nvps.add(new BasicNameValuePair("featureCode", getTokens.getFeatureCode()));
            return nvps;
        }
        return null;
    }

}
