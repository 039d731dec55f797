/*
 * Names the DDNS kinds a device can use and gives the host of the central DDNS server.
 */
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

    /** The central DDNS server that tells each region's servers. */
    public enum CENTER_DDNS_SVR_TYPE_ENUM {
        DEFAULT;

        /** Its host: the setting ddns.server, this machine when unset. */
        public String getCenterDDNSServer() {
            // Read from the JVM system properties on every call, so a value set at run time is
            // seen by the next call.
            return System.getProperty("ddns.server", "localhost");
        }
    }
}
