package com.videogo.restful.bean.resp;

import com.videogo.device.SearchDeviceInfo;

/** A device found by its serial, read by reflection. */
public class SearchDevice extends SearchDeviceInfo {
}
