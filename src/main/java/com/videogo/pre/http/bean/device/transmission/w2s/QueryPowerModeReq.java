/*
 * Simple XML writes this as a Request element holding one required channel element.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** Asks the device for the power mode of a channel. */
@Root(name = "Request")
public class QueryPowerModeReq {
    @Element
    public int channel;
}
