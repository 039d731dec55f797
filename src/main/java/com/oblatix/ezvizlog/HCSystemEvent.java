/*
 * System event that, at construction, adds the client type passed in, the short standard-time name
 * of the default time zone, the default locale's language code and a carrier value from
 * Utils.getIspType. Gson writes these as clientType, tz, lang and carrier.
 */
package com.oblatix.ezvizlog;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.TimeZone;

public class HCSystemEvent extends SystemEvent{

    @SerializedName("clientType")
    private int clientType;

    @SerializedName("tz")
    private String timeZone;

    @SerializedName("lang")
    private String lang;

    @SerializedName("carrier")
    private int carrier;

    HCSystemEvent(Context context, int clientType, String packageName, String appVersion, String osType, String terminalNo) {
        super(context, packageName, appVersion, osType, terminalNo);
        this.clientType = clientType;
        timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        lang = Locale.getDefault().getLanguage();
        carrier = Utils.getIspType(context);
    }
}
