/*
 * Adds one public flag to BaseDevInfo.
 */
package com.videogo.restful.bean.req;

/**
 * Asks for the detectors linked to a device; sort asks the server to order them.
 */
public class GetDetectrosInfo extends BaseDevInfo {
    /**
     * Public field with no accessor; false unless set.
     */
    public boolean sort;
}
