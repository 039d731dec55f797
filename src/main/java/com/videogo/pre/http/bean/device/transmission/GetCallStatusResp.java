/*
 * Adds the call status, a version flag and a caller object to the base envelope. callerInfo stays
 * null whenever the JSON omits it, so check it before reading it.
 */
package com.videogo.pre.http.bean.device.transmission;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.device.doorbell.CallerInfo;

/**
 * Call state of an intercom device (2 while a call rings); with verFlag 1 the caller comes along.
 */
public class GetCallStatusResp extends BaseResp {
    public int callStatus;
    public int verFlag;
    public CallerInfo callerInfo;
}
