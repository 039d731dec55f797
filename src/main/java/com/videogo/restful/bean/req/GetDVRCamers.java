package com.videogo.restful.bean.req;

/**
 * Asks for the analog cameras (channels) of a DVR by its serial.
 */
public class GetDVRCamers extends BaseDevInfo {
}
