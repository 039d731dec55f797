package com.videogo.restful.bean.resp;

/** A device found by its serial, read by reflection. */
public class SearchDevice {
}
