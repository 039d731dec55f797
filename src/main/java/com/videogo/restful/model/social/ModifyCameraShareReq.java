/*
 * Builds the form parameters for changing one of the user's camera shares: addPublicParams(info)
 * runs first, then uuid, beginTime, endTime and password read from a ModifyCameraShareInfo are
 * appended to the inherited nvps list.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ModifyCameraShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：修改我的分享
 */
public class ModifyCameraShareReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Any other BaseInfo type yields null instead of a list, even though addPublicParams has
        // already run.
        if (info instanceof ModifyCameraShareInfo) {
            ModifyCameraShareInfo modfiInfo = (ModifyCameraShareInfo) info;
            nvps.add(new BasicNameValuePair("uuid", modfiInfo.getUuid()));
            nvps.add(new BasicNameValuePair("beginTime", modfiInfo.getBeginTime()));
            nvps.add(new BasicNameValuePair("endTime", modfiInfo.getEndTime()));
            nvps.add(new BasicNameValuePair("password", modfiInfo.getPassword()));
            return nvps;
        } else
            return null;
    }
}
