/*
 * Reuses PowerMode for each entry. Because channel and Channel are both plain ints, both elements
 * are written for every mode.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** Sets the power mode of the listed channels. */
@Root(name = "Request")
public class SetPowerModelReq {
    @ElementList(name = "modes")
    public List<PowerMode> modes;
}
