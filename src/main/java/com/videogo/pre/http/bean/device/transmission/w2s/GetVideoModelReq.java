package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.Root;

/** Asks the device for its sub-stream (video) mode; the command number says it all, the body is empty. */
@Root(name = "Request")
public class GetVideoModelReq {
}
