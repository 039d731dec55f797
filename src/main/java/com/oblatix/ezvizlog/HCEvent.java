/*
 * Adds clientType and cv to the JSON. Their setters are package-private, so only this package
 * fills them; until then clientType is 0 and cv is null, which Gson leaves out by default.
 */
package com.oblatix.ezvizlog;

import com.google.gson.annotations.SerializedName;

/**
 * Event of the HC format: LogCore adds the configured client type and the app version when it
 * logs it.
 */
public class HCEvent extends CommonEvent {

    @SerializedName("clientType")
    private int clientType;

    @SerializedName("cv")
    private String clientVersion;

    public HCEvent(String systemName) {
        super(systemName);
    }

    void setClientType(int clientType) {
        this.clientType = clientType;
    }

    void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
