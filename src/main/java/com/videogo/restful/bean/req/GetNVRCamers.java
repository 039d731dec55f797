package com.videogo.restful.bean.req;

/**
 * Asks for the digital channels (IP cameras) of an NVR by its serial.
 */
public class GetNVRCamers extends BaseDevInfo {
}
