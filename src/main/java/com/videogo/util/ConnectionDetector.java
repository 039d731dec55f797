/*
 * Reports on the active network through ConnectivityManager: whether one is connected, which kind
 * it is, and a text summary for logs. Every query goes through activeNetwork, so a null context or
 * a missing service reads as no network. getConnectionType sorts the network into the int
 * constants, and getNetworkTypeName and getNetType turn that into short labels. f logs the detail
 * string at debug level.
 */
package com.videogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state and kind of the device's network connection.
 */
public class ConnectionDetector {

    /**
     * Values returned by getConnectionType; NONE covers both no active network and one that is not
     * connected.
     */
    public static final int NONE = -1;
    public static final int MOBILE_2G = 1;
    public static final int MOBILE_3G = 2;
    public static final int WIFI = 3;
    public static final int MOBILE_4G = 4;
    public static final int OTHER = 5;

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires the network to be both available and connected; isConnected below checks only
        // the second.
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** {@link #NONE}, {@link #MOBILE_2G}, {@link #MOBILE_3G}, {@link #WIFI}, {@link #MOBILE_4G} or {@link #OTHER}. */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // Any other transport, such as Ethernet or Bluetooth, is OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        // The subtypes below are grouped by radio generation; every unlisted one, including
        // unknown subtypes and the HSPA family, falls to MOBILE_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR is grouped with LTE as MOBILE_4G; there is no 5G constant.
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_4G;
            default:
                return MOBILE_3G;
        }
    }

    /** "WIFI", "2G", "3G", "4G", "OTHER" or "" when there is no connection. */
    public static String getNetworkTypeName(Context context) {
        // NONE has no case of its own and gives the empty string through default.
        switch (getConnectionType(context)) {
            case WIFI:
                return "WIFI";
            case MOBILE_2G:
                return "2G";
            case MOBILE_3G:
                return "3G";
            case MOBILE_4G:
                return "4G";
            case OTHER:
                return "OTHER";
            default:
                return "";
        }
    }

    /**
     * Same result as getNetworkTypeName.
     */
    public static String getNetType(Context context) {
        return getNetworkTypeName(context);
    }

    /** Type, subtype and extra information of the active network, e.g. "WIFI||\"home\"". */
    public static String getNetworkDetail(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "";
        }
        // Null extra information is written as an empty field, so the result always has two
        // separators.
        return info.getTypeName() + "|" + info.getSubtypeName() + "|" + (info.getExtraInfo() == null ? "" : info.getExtraInfo());
    }

    /** Logs the active network before a transfer and returns its detail. */
    public static String f(Context context) {
        String detail = getNetworkDetail(context);
        // Logged at debug level through LogUtil.b.
        LogUtil.b("ConnectionDetector", "network: " + detail);
        return detail;
    }
}
