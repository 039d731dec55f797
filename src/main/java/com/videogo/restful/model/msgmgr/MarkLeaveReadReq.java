/*
 * Builds parameters for marking one left message read: the public parameters, then a "messageId"
 * entry taken from a MarkLeaveReadMsg.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.MarkLeaveReadMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public class MarkLeaveReadReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        if (info instanceof MarkLeaveReadMsg) {
            MarkLeaveReadMsg markLeaveReadMsg = (MarkLeaveReadMsg) info;
            nvps.add(new BasicNameValuePair("messageId", markLeaveReadMsg.getMessageId()));
            return nvps;
        }
        // Any other info type yields null even though addPublicParams has already run, so callers
        // must pass a MarkLeaveReadMsg to get a parameter list.
        return null;
    }
}
