package com.videogo.restful.bean.resp;

/** The business state of a device ("deviceBusinessInfo"), read by reflection. */
public class DeviceBusinessInfo {
}
