package com.videogo.restful.bean.req;

/**
 * Asks for a device's status by its serial.
 */
public class GetDevStatus extends BaseDevInfo {
}
