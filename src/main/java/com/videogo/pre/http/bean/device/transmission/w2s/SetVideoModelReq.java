/*
 * Written as a Request holding one required mode element; the int is sent even when it is 0.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** Sets the device's sub-stream (video) mode. */
@Root(name = "Request")
public class SetVideoModelReq {
    @Element
    public int mode;
}
