/*
 * Static helpers for building and grouping events: app version name, active network type, SIM
 * operator code, and packing event strings into a JSON array.
 */
package com.oblatix.ezvizlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import org.json.JSONArray;

public class Utils {
    public static String getVersionName(Context context) {
        String version;
        try {
            String pkg = context.getPackageName();
            version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure yields "UNKNOWN" instead of an exception.
            version = "UNKNOWN";
        }
        return version;
    }

    public static String getNetType(Context context) {
        String type = "UNKNOWN";
        ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                // Wi-Fi reports the type name and mobile the subtype name; any other type, no
                // active network or no manager leaves "UNKNOWN".
                int t = info.getType();
                if (t == ConnectivityManager.TYPE_WIFI) {
                    type = info.getTypeName();
                } else if (t == ConnectivityManager.TYPE_MOBILE) {
                    type = info.getSubtypeName();
                }
            }
        }
        return type;
    }

    public static int getIspType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String operator = "";
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            operator = telephonyManager.getSimOperator();
        }
        // Only an all-digit operator string is parsed, so "12345" gives 12345. No ready SIM or a
        // non-numeric code gives 5, and a digit string beyond int range makes Integer.valueOf
        // throw.
        if(operator.matches("[0-9]{1,}")) {
            return Integer.valueOf(operator);
        } else {
            return 5;
        }
    }

    /**
     * Null or empty input gives null. Otherwise each string becomes one escaped string element of
     * the array, which the timer reads back with getString.
     */
    public static String toGroupJson(List<String> jsons) {
        String json = null;
        if (jsons != null && jsons.size() > 0) {
            JSONArray array = new JSONArray();
            for (String tmp : jsons) {
                array.put(tmp);
            }
            json = array.toString();
        }
        return json;
    }
}
