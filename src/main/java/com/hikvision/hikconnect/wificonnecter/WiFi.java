/*
 * Holds fixed string tables of EAP method names and Wi-Fi security type names.
 */
package com.hikvision.hikconnect.wificonnecter;

public class WiFi {
    /** Valid EAP methods. */
    public static final String[] EAP_METHODS = {
            "PEAP", "TLS", "TTLS"
    };

    static final String[] SECURITY_TYPES = {
            "WEP", "WPA", "WPA2", "WPA-EAP", "IEEE8021X" 
      };
}
