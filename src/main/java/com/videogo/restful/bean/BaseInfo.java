/*
 * Holds the common parameters for the request beans that extend it, each field tagged with
 * ReqField so ReflectionUtils.toNameValueList emits it under the same name. The session id comes
 * from CloudRepository, and the other values are copied from AreaIdHolder when an instance is
 * constructed, so later changes there do not reach an existing instance.
 */
package com.videogo.restful.bean;

import android.text.TextUtils;

import unnamed.AreaIdHolder;
import unnamed.CloudRepository;
import unnamed.ReqField;

public class BaseInfo {
    /**
     * This initializer runs before the constructor body and reads the repository's session id at
     * construction time.
     */
    @ReqField(name = "sessionId")
    private String sessionId = CloudRepository.getInstance().sessionId;

    @ReqField(name = "clientType")
    private String clientType;
    @ReqField(name = "osVersion")
    private String osVersion;
    @ReqField(name = "clientVersion")
    private String clientVersion;
    @ReqField(name = "netType")
    private String netType;
    @ReqField(name = "clientNo")
    private String clientNo;
    @ReqField(name = "areaId")
    private int areaId;

    public BaseInfo() {
        AreaIdHolder areaIdHolder = AreaIdHolder.getInstance();
        clientType = areaIdHolder.address;
        osVersion = areaIdHolder.cityName;
        clientVersion = areaIdHolder.provinceName;
        netType = areaIdHolder.countryName;
        clientNo = areaIdHolder.areaName;
        areaId = areaIdHolder.resolveAreaId();
    }

    public String getSessionId() {
        // An empty or null id is fetched from the repository again on each call until it is
        // non-empty, and the fetched value is kept.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = CloudRepository.getInstance().sessionId;
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClientType() {
        return clientType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }


    public String getNetType() {
        return netType;
    }

    public String getClientNo() {
        return clientNo;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

}
