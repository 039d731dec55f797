package com.videogo.restful.bean.req;

/**
 * Asks for a device's basic and upgrade information by its serial.
 */
public class GetDevInfo extends BaseDevInfo {
}
