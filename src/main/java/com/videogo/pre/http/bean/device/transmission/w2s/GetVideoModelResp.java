/*
 * strict = false makes Simple XML ignore other elements in the Response instead of failing on
 * them.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The device's sub-stream (video) mode; null when the answer has none. */
@Root(name = "Response", strict = false)
public class GetVideoModelResp {
    /**
     * Integer rather than int keeps a missing mode distinct from mode 0.
     */
    @Element(required = false)
    public Integer mode;
}
