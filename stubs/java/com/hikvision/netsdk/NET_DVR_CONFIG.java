package com.hikvision.netsdk;

/** Stand-in for the device SDK: Base of the device SDK's configuration structs that NET_DVR_GetDVRConfig/SetDVRConfig fill or read. */
public abstract class NET_DVR_CONFIG {
}
