/*
 * Response bean whose data field holds the reply body as a raw string.
 */
package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;

public class TransmissionResp extends BaseResp {

    public String data;

}
