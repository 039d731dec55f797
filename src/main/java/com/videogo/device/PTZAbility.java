package com.videogo.device;

/**
 * A channel's PTZ ability: the device's answer to the PTZ ability request, with the device-wide
 * part (commonAbility) taken from the device's own ability answer when it gives one.
 */
public class PTZAbility {
    /** The ability XML as the device answered it. */
    public String commonAbility;
}
