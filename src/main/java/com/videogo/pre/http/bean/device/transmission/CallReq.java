/*
 * Request bean whose apiId starts at 3 and is never set here.
 */
package com.videogo.pre.http.bean.device.transmission;

public class CallReq {
    private int apiId = 3;
    public int cmdId;
}
