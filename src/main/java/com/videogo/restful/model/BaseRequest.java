/*
 * Collects form parameters for a request in the shared nvps list. A subclass's buidParams calls
 * addPublicParams first to add seven common fields from BaseInfo, then appends its own fields and
 * returns that same list. Nothing here clears nvps, so each call on one instance appends after
 * what earlier calls added.
 */
package com.videogo.restful.model;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: RESTful 下request基類
 */
public abstract class BaseRequest {
    /**
     * Parameter keys for the common fields. Only SESSIONID is public, so it can be referred to
     * outside this class.
     */
    public static final String SESSIONID = "sessionId";
    private static final String CLIENTTYPE = "clientType";
    private static final String OSVERSION = "osVersion";
    private static final String CLIENTVERSION = "clientVersion";
    private static final String NETTYPE = "netType";
    private static final String CLIENTNO = "clientNo";
    private static final String AREAID = "areaId";
    
    public List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    
    public abstract List<NameValuePair> buidParams(BaseInfo baseInfo);
    
    public void addPublicParams(BaseInfo baseInfo){
        // Only whether a session id is present is logged, with *** written in place of its value.
        // A null baseInfo throws here, before anything is added.
        LogUtil.b("BaseRequest", "SESSIONID:"+(baseInfo.getSessionId() == null ? "null" : "***"));
        nvps.add(new BasicNameValuePair(SESSIONID, baseInfo.getSessionId()));
        nvps.add(new BasicNameValuePair(CLIENTTYPE, baseInfo.getClientType()));
        nvps.add(new BasicNameValuePair(OSVERSION, baseInfo.getOsVersion()));
        nvps.add(new BasicNameValuePair(CLIENTVERSION, baseInfo.getClientVersion()));
        nvps.add(new BasicNameValuePair(NETTYPE, baseInfo.getNetType()));
        nvps.add(new BasicNameValuePair(CLIENTNO, baseInfo.getClientNo()));
        nvps.add(new BasicNameValuePair(AREAID, baseInfo.getAreaId()+""));
    }
}
