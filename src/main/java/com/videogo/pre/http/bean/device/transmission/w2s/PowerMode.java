/*
 * Each spelling fills its own int field, and the one the device omits stays 0. As a result,
 * channel 0 and an absent element read the same.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The power mode of one channel; devices name the channel either "channel" or "Channel". */
@Root(name = "PowerMode", strict = false)
public class PowerMode {
    @Element(name = "channel", required = false)
    public int channel;
    @Element(name = "Channel", required = false)
    public int Channel;
    @Element(required = false)
    public int mode;
}
