/*
 * Reads two facts of the current Wi-Fi link from WifiManager and returns them as plain strings,
 * with "" standing for "unavailable" in both.
 */
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi facts the one-step configuration reads: the connected network's name and its subnet mask.
 */
public class BaseUtil {

    /** the SSID of the connected network without its quotes, "" when not on Wi-Fi */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A null manager, missing connection info, or the platform's unknown-SSID marker all count
        // as no network.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // Strips surrounding quotes, so "\"Home\"" becomes Home. The length check keeps a lone
        // quote character from reaching substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** the subnet mask of the Wi-Fi network in dotted form, "" when there is none */
    public static String getMaskIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcp == null || dhcp.netmask == 0) {
            return "";
        }
        int mask = dhcp.netmask;
        // The lowest byte is printed first, so netmask 0x00FFFFFF gives 255.255.255.0. Masking
        // with 0xFF keeps each part in 0..255 even when the int is negative.
        return (mask & 0xFF) + "." + ((mask >> 8) & 0xFF) + "." + ((mask >> 16) & 0xFF) + "." + ((mask >>> 24) & 0xFF);
    }
}
