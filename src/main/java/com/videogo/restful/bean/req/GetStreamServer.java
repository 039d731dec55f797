/*
 * Read-only bean on BaseInfo with one int network-operator type.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/** Request of the stream servers for the phone's network operator. */
public class GetStreamServer extends BaseInfo {
    private int ispType;

    /**
     * The getter's name differs in case from the field ispType.
     */
    public int getISPType() {
        return ispType;
    }
}
