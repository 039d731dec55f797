package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the SDK's local settings. */
public class NET_DVR_SDKLOCAL_CFG {
    public byte byEnableAbilityParse;
    public byte byCompatibleType;
    public byte[] byProtectKey = new byte[128];
}
