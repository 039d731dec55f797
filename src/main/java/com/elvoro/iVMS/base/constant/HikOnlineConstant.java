package com.elvoro.iVMS.base.constant;

/**
 * Constants of the DDNS service through which devices are reached.
 */
public class HikOnlineConstant {

    /** The DDNS a device registers with. */
    public enum DDNS_TYPE_ENUM {
        NO_DDNS,
        HIK_ONLINE_DDNS
    }
}
