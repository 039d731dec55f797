/*
 * Builds the request to turn down an invitation, appending the inviteId from an InviteIdInfo after
 * the common parameters.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.InviteIdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：拒绝邀请
 */

public class RejectInviteReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Other BaseInfo types give null instead of a parameter list, with the common parameters
        // already added.
        if (info instanceof InviteIdInfo) {
            InviteIdInfo inviteIdInfo = (InviteIdInfo) info;
            nvps.add(new BasicNameValuePair("inviteId", inviteIdInfo.getInviteId()));
            return nvps;
        } else
            return null;
    }

}
