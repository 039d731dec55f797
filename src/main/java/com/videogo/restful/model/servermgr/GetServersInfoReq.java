/*
 * Builds server-info request parameters from the public parameters only, swapping in a fallback
 * session id when the first one is blank.
 */
package com.videogo.restful.model.servermgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.CloudRepository;

public class GetServersInfoReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);

        // Reads index 0 as the session id, which requires addPublicParams to have added at least
        // one entry.
        String sessionId = nvps.get(0).getValue();
        // isEmpty covers both null and ""; the replacement is re-inserted at index 0 so the
        // parameter order is kept.
        if(TextUtils.isEmpty(sessionId)) {
            nvps.remove(0);
            BasicNameValuePair newParam = new BasicNameValuePair("sessionId",CloudRepository.getInstance().getWeakUserSession() );
            nvps.add(0,newParam);
        }
        return nvps;
    }
}
