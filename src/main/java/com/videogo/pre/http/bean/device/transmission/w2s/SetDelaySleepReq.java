/*
 * Nests an InfoReq element carrying channel and type. infoReq is a required element, so set it
 * before the request is written.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** Asks a battery device to put off its sleep on one channel. */
@Root(name = "Request")
public class SetDelaySleepReq {
    @Element(name = "InfoReq")
    public InfoReq infoReq;

    @Root(name = "InfoReq")
    public static class InfoReq {
        @Element
        public int channel;
        @Element
        public int type;
    }
}
