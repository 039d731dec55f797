/*
 * Wraps the base envelope around one QueryMotioDetectAreaInfo object; that object stays null when
 * the response lacks it.
 */
package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.device.entracedoor.QueryMotioDetectAreaInfo;

/** The motion detection area of a channel. */
public class QueryMotionDetectAreaResp extends BaseResp {
    public QueryMotioDetectAreaInfo data;
}
