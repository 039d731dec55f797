/*
 * modes is an optional list of PowerMode entries; it stays null when the device sends none.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The power modes the device reports, one per channel. */
@Root(name = "Response", strict = false)
public class QueryPowerModeResp {
    @ElementList(name = "modes", required = false)
    public List<PowerMode> modes;
}
